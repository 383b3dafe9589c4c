/* Stand-in of EZPrestige's prestige manager: a player's next prestige from the config's prestiges and players. */
package me.clip.ezprestige;

import java.util.List;

import me.clip.ezprestige.objects.Prestige;

import org.bukkit.entity.Player;

public class PrestigeManager {

	/** The prestige after the player's own (players.NAME, default 0), or null past the last. */
	public static Prestige getNextPrestige(Player player) {
		List<String> costs = EZPrestige.getOptions().getConfig().getStringList("prestiges");
		int had = EZPrestige.getOptions().getConfig().getInt("players." + player.getName(), 0);
		return had < costs.size() ? new Prestige(Double.parseDouble(costs.get(had))) : null;
	}

	public static boolean isLastPrestige(Player player) {
		return getNextPrestige(player) == null;
	}
}
