/* Stand-in of the Minecraft server's own player object (what CraftPlayer.getHandle() gives). */
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	/** The player's measured ping in ms. */
	public int ping;
}
