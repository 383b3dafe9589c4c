/*
 * Backs Main's prestige fallback: a player qualifies when their Vault primary group exactly equals
 * the configured prestige rank, and the cost is the next prestige's, or 0 if none remains.
 */
package co.uk.calvario.plugin.rankup.hooks;

import me.clip.ezprestige.EZPrestige;
import me.clip.ezprestige.PrestigeManager;
import me.clip.ezprestige.objects.Prestige;

import org.bukkit.entity.Player;

public class EZPrestigeHook {
    
    public static boolean canPrestige(Player p) {
        String group = VaultHook.perm.getPrimaryGroup(p);
        return EZPrestige.getOptions().getPrestigeRank().equals(group);
    }

    public static double getRankupCost(Player p) {
        Prestige pr = PrestigeManager.getNextPrestige(p);
        if (pr != null && !PrestigeManager.isLastPrestige(p)) {
            return pr.getCost();
        }
        return 0;
    }
    
}
