/* Stand-in of the 1.7 craftbukkit player, so that code for 1.7 compiles; every player here is a v1_8_R3 one. */
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class CraftPlayer extends Player {

	protected CraftPlayer(Location location) {
		super(location);
	}

	public abstract EntityPlayer getHandle();
}
