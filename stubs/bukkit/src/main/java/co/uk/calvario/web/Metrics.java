/* Stand-in of the maker's metrics service: the plug-in is recorded in its log, and nothing leaves the machine. */
package co.uk.calvario.web;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public static void addMetric(JavaPlugin plugin, String key) {
		plugin.getLogger().info("Metrics: reporting " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion() + " (stand-in, kept on this server)");
	}
}
