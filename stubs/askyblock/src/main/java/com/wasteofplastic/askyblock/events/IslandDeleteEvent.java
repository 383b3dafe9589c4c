/* Stand-in of ASkyBlock's event: an island was deleted. */
package com.wasteofplastic.askyblock.events;

import java.util.UUID;

import org.bukkit.event.Event;

public class IslandDeleteEvent extends Event {
	private final UUID owner;

	public IslandDeleteEvent(UUID owner) {
		this.owner = owner;
	}

	public UUID getPlayerUUID() {
		return owner;
	}
}
