/*
 * Computes the next rankup cost from the rankup plugin's own config list, matching the player's
 * Vault primary group against rank names case-insensitively.
 */
package co.uk.calvario.plugin.rankup.hooks;

import co.uk.calvario.plugin.rankup.Hook;

import java.util.List;

import me.themineshack.SimpleRankup;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SimpleRankupHook extends Hook {
    
    @Override
    public double getRankupCost(Player p) {
        SimpleRankup instance = (SimpleRankup) Bukkit.getPluginManager().getPlugin("SimpleRankup");
        List<String> ranksList = instance.getConfig().getStringList("ranks");
        String playerRank = VaultHook.perm.getPrimaryGroup(p);
        // Entries have the form "rank=cost"; the cost of the next entry is returned
        for (String rankEntry : ranksList) {
            String[] curRank = rankEntry.split("=");
            String curRankName = curRank[0];
            if (playerRank.equalsIgnoreCase(curRankName)) {
                // Example: with ranks A=0, B=100, C=500 and group "b", the index is 1 and C's 500
                // is returned. Being last or matching nothing gives 0, and a next entry without a
                // numeric cost after '=' throws.
                int id = ranksList.indexOf(rankEntry);
                if (id == (ranksList.size() - 1)) {
                    return 0;
                }
                int nextid = id + 1;
                String[] nextRank = ranksList.get(nextid).split("=");
                return Double.valueOf(nextRank[1]);
            }
        }
        return 0;
    }
    
}
