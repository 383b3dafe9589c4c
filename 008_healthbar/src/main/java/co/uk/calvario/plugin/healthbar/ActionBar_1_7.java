/*
 * Wraps the message in a JSON text component and sends it as a type-2 chat packet straight to the
 * player's 1.7 connection.
 */
package co.uk.calvario.plugin.healthbar;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Sends a message over the action bar in Minecraft 1.7.
 */
public class ActionBar_1_7 {

	/**
	 * Backslashes are escaped before quotes so the quotes' own escapes are not doubled.
	 */
	public static void send(Player p, String message){
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(ChatSerializer.a("{\"text\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"), 2));
	}

}
