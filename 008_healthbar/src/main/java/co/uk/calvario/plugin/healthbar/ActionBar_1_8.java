/*
 * Sends text to a player's 1.8 action bar by wrapping it in a JSON chat component and sending a
 * chat packet with position byte 2.
 */
package co.uk.calvario.plugin.healthbar;

import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Sends a message over the action bar in Minecraft 1.8.
 */
public class ActionBar_1_8 {

	/**
	 * Backslashes are escaped before quotes; the other order would double the backslashes added
	 * for the quotes.
	 */
	public static void send(Player p, String message){
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(ChatSerializer.a("{\"text\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"), (byte) 2));
	}

}
