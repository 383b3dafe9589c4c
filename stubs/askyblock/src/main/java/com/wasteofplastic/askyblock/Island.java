/* Stand-in of an ASkyBlock island: its centre, owner, members (the owner among them) and coops. */
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class Island {
	private final Location center;
	private final UUID owner;
	private final List<UUID> members = new ArrayList<UUID>();
	final List<UUID> coops = new ArrayList<UUID>();

	public Island(Location center, UUID owner) {
		this.center = center;
		this.owner = owner;
		members.add(owner);
	}

	public Location getCenter() {
		return center;
	}

	public UUID getOwner() {
		return owner;
	}

	public List<UUID> getMembers() {
		return members;
	}
}
