/* Stand-in of the Bukkit API: what loaded a plug-in, and can disable it. */
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader {

	public void disablePlugin(JavaPlugin plugin) {
		Bukkit.getPluginManager().disablePlugin(plugin);
	}
}
