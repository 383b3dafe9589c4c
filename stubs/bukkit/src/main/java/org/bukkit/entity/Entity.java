/* Stand-in of the Bukkit API: something that stands in a world. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
	private final EntityType type;
	private Location location;
	private String customName;
	private final Map<String, Object> metadata = new HashMap<String, Object>();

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

	/** Shows the custom name above it (the console shows it always). */
	public void setCustomNameVisible(boolean flag) {
	}

	public boolean hasMetadata(String metadataKey) {
		return metadata.containsKey(metadataKey);
	}

	/** Tags the entity (the stand-in's own form of Bukkit's metadata, as another plug-in would set it). */
	public void setMetadata(String metadataKey, Object value) {
		metadata.put(metadataKey, value);
	}

	/** The other entities of its world within x, y and z blocks of it. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity other : getWorld().getEntities()) {
			Location at = other.getLocation();
			if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
				near.add(other);
			}
		}
		return near;
	}

	/** Its custom name, else its type. */
	public String getName() {
		return customName != null ? customName : type.name();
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
