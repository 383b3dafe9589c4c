/* Stand-in of the Minecraft server's own player object (what CraftPlayer.getHandle() gives). */
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer {
	/** The player's measured ping in ms. */
	public int ping;
	public PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer player) {
		playerConnection = new PlayerConnection(player);
	}
}
