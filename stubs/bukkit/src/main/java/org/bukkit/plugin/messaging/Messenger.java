/* Stand-in of the Bukkit API: the plug-in message channels (to and from a proxy such as BungeeCord). */
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
	private final List<Object[]> incoming = new ArrayList<Object[]>();

	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
	}

	public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
		incoming.add(new Object[] {plugin, channel, listener});
	}

	/** A message arrives on the channel through the player: each enabled plug-in's listener of that channel receives it. */
	public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
		for (Object[] registration : incoming) {
			if (registration[1].equals(channel) && ((JavaPlugin) registration[0]).isEnabled()) {
				((PluginMessageListener) registration[2]).onPluginMessageReceived(channel, source, message);
			}
		}
	}
}
