/* Stand-in of the Bukkit API: an entity strikes another; not cancelled, the damage comes off the target's health. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {
	private final Entity damager;
	private final Entity entity;
	private final double damage;
	private boolean cancel;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
		this.damager = damager;
		this.entity = damagee;
		this.damage = damage;
	}

	public Entity getDamager() {
		return damager;
	}

	public Entity getEntity() {
		return entity;
	}

	public double getFinalDamage() {
		return damage;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
