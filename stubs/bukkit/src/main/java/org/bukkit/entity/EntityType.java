/* Stand-in of the Bukkit API: the kinds of entity, with a living one's full health. */
package org.bukkit.entity;

public enum EntityType {
	PLAYER(20), ZOMBIE(20), SKELETON(20), CREEPER(20), SPIDER(16), CAVE_SPIDER(12), PIG(10), COW(10), ARROW(0), DROPPED_ITEM(0);

	private final double maxHealth;

	EntityType(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	/** A living entity's full health. */
	public double getMaxHealth() {
		// Bukkit's EntityType has no such method.
		return maxHealth;
	}
}
