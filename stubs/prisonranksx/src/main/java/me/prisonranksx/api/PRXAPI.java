/* Stand-in of PrisonRanksX's API: rankup and prestige costs from the plug-in's config. */
package me.prisonranksx.api;

import me.prisonranksx.PrisonRanksX;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PRXAPI {
	private final PrisonRanksX plugin = JavaPlugin.getPlugin(PrisonRanksX.class);

	/** ranks.RANK of the config for the player's rank (their Vault primary group); 0 at the last rank (one not listed). */
	public Double getPlayerRankupCostWithIncreaseDirect(Player player) {
		return plugin.getConfig().getDouble("ranks." + plugin.getServer().getServicesManager().getRegistration(Permission.class).getProvider().getPrimaryGroup(player), 0);
	}

	public double getPlayerPrestigeCost(Player player) {
		return plugin.getConfig().getDouble("prestigeCost", 0);
	}
}
