/* Stand-in of the Bukkit API: an arrow, with who shot it. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity implements Projectile {
	private final Object shooter;

	public Arrow(Location location, Object shooter) {
		super(location, EntityType.ARROW);
		this.shooter = shooter;
	}

	public Object getShooter() {
		return shooter;
	}
}
