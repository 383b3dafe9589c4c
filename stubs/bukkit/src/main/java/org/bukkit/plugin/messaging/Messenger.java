/* Stand-in of the Bukkit API: the plug-in message channels (to and from a proxy such as BungeeCord). */
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
	}

	public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
	}
}
