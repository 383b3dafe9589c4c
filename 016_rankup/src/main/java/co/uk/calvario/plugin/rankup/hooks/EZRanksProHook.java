/*
 * Adapts the rankup plugin: the base rankup cost is first scaled by the player's multiplier, then
 * the player's discount is applied to that scaled amount.
 */
package co.uk.calvario.plugin.rankup.hooks;

import co.uk.calvario.plugin.rankup.Hook;

import me.clip.ezrankspro.EZRanksPro;
import me.clip.ezrankspro.multipliers.CostHandler;

import org.bukkit.entity.Player;

public class EZRanksProHook extends Hook {
    
    @Override
    public double getRankupCost(Player p) {
        double cost = EZRanksPro.getAPI().getRankupCost(p);
        cost = CostHandler.getMultiplier(p, cost);
        cost = CostHandler.getDiscount(p, cost);
        return cost;
    }
    
}
