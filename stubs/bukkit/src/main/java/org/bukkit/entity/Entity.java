/* Stand-in of the Bukkit API: something that stands in a world. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final EntityType type;
	private Location location;
	private String customName;

	protected Entity(Location location, EntityType type) {
		this.location = location;
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/** Its custom name, else its type. */
	public String getName() {
		return customName != null ? customName : type.name();
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location;
	}

	/** Moves the entity (the stand-in's own; the server calls it). */
	public void setLocation(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void remove() {
		getWorld().removeEntity(this);
	}
}
