/* Stand-in of the Bukkit API: something shot. */
package org.bukkit.entity;

public interface Projectile {
	/** Who shot it: a living entity, or a block such as a dispenser, or null. */
	Object getShooter();
}
