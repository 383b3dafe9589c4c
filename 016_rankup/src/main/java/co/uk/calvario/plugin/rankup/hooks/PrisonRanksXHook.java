/*
 * Asks a newly created API object for the rankup cost including increases; when that cost is zero,
 * it returns the player's prestige cost instead.
 */
package co.uk.calvario.plugin.rankup.hooks;

import co.uk.calvario.plugin.rankup.Hook;

import me.prisonranksx.api.PRXAPI;

import org.bukkit.entity.Player;

public class PrisonRanksXHook extends Hook {
	
	private PRXAPI api;
	
	@Override
	public double getRankupCost(Player p) {
		api = new PRXAPI();
		if (api.getPlayerRankupCostWithIncreaseDirect(p).doubleValue() == 0) {
			return api.getPlayerPrestigeCost(p);
		} else {
			return api.getPlayerRankupCostWithIncreaseDirect(p);
		}
	}
	
}
