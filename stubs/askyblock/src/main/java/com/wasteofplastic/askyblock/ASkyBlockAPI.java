/* Stand-in of ASkyBlock's API: which island a place is on, and where a player is a coop. */
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ASkyBlockAPI {
	private static ASkyBlockAPI instance;
	private final ASkyBlock plugin;

	ASkyBlockAPI(ASkyBlock plugin) {
		this.plugin = plugin;
		instance = this;
	}

	public static ASkyBlockAPI getInstance() {
		return instance;
	}

	/** The island whose square (range blocks each way from its centre) holds the place, or null. */
	public Island getIslandAt(Location location) {
		int range = plugin.getConfig().getInt("range");
		for (Island island : plugin.islands) {
			Location center = island.getCenter();
			if (center.getWorld() == location.getWorld() && Math.abs(location.getX() - center.getX()) <= range && Math.abs(location.getZ() - center.getZ()) <= range) {
				return island;
			}
		}
		return null;
	}

	/** The centres of the islands where the player is a coop. */
	public List<Location> getCoopIslands(Player player) {
		List<Location> centres = new ArrayList<Location>();
		for (Island island : plugin.islands) {
			if (island.coops.contains(player.getUniqueId())) {
				centres.add(island.getCenter());
			}
		}
		return centres;
	}
}
