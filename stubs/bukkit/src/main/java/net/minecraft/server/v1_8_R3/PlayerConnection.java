/* Stand-in of the Minecraft server's connection to a player: a chat packet is shown to them. */
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutChat packet) {
		if (packet.type == 2) {
			player.sendActionBar(packet.component.getText());
		} else {
			player.sendMessage(packet.component.getText());
		}
	}
}
