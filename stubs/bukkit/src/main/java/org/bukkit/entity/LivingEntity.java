/* Stand-in of the Bukkit API: a living entity (a player or a mob) with its health. */
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	private double health;

	public LivingEntity(Location location, EntityType type) {
		super(location, type);
		this.health = type.getMaxHealth();
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return getType().getMaxHealth();
	}
}
