/* Stand-in of the Minecraft server's chat packet: a component and where it shows (2: the action bar). */
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
	final IChatBaseComponent component;
	final byte type;

	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		this.component = component;
		this.type = type;
	}
}
