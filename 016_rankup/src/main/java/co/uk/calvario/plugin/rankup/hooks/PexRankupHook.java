/*
 * Looks up the player's PermissionsEx user and returns the cost of their next rank from the rankup
 * plugin's API as a double.
 */
package co.uk.calvario.plugin.rankup.hooks;

import co.uk.calvario.plugin.rankup.Hook;

import net.devhid.pexrankup.RankupPlugin;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PexRankupHook extends Hook {
    
    @Override
    public double getRankupCost(Player p) {
        return RankupPlugin.getRankupAPI().getCostOfNextRank(PermissionsEx.getUser(p)).doubleValue();
    }
    
}
