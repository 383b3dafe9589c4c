/* Stand-in of ASkyBlock's event: a player left an island's team. */
package com.wasteofplastic.askyblock.events;

import java.util.UUID;

import org.bukkit.event.Event;

public class TeamLeaveEvent extends Event {
	private final UUID player;
	private final UUID oldTeamLeader;

	public TeamLeaveEvent(UUID player, UUID oldTeamLeader) {
		this.player = player;
		this.oldTeamLeader = oldTeamLeader;
	}

	public UUID getPlayer() {
		return player;
	}

	public UUID getOldTeamLeader() {
		return oldTeamLeader;
	}
}
