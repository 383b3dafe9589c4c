/* Stand-in of the maker's licence service: it always refuses, so the plug-in is disabled. */
package co.uk.calvario.web;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class License {

	public static boolean ver(JavaPlugin plugin, String key) {
		plugin.getLogger().warning("Licence key " + key + " was refused by the licence service: disabling " + plugin.getDescription().getName());
		Bukkit.getPluginManager().disablePlugin(plugin);
		return false;
	}
}
