/* Stand-in of ASkyBlock's event: a player is no longer a coop on an island. */
package com.wasteofplastic.askyblock.events;

import java.util.UUID;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.event.Event;

public class CoopLeaveEvent extends Event {
	private final UUID player;
	private final Island island;

	public CoopLeaveEvent(UUID player, Island island) {
		this.player = player;
		this.island = island;
	}

	public UUID getPlayer() {
		return player;
	}

	public Island getIsland() {
		return island;
	}
}
