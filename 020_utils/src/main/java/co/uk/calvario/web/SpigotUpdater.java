package co.uk.calvario.web;

import co.uk.calvario.plugin.spiget.utils.Resource;
import co.uk.calvario.plugin.spiget.utils.Spiget;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Checks once, after the plug-in is enabled, whether its resource on SpigotMC has another version,
 * and logs where to get it.
 */
public class SpigotUpdater {

	public SpigotUpdater(final JavaPlugin plugin, final int resourceId, final String name) {
		plugin.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			public void run() {
				Resource resource = Spiget.getSpigotResource(resourceId);
				String latest = resource.getResourceVersion();
				String current = plugin.getDescription().getVersion();
				if (!latest.equals("Unknown") && !latest.equals(current)) {
					plugin.getLogger().info(String.format("An update for %s is available: v%s (you have v%s). Download it at %s", name, latest, current, resource.getSpigotPageLink()));
				}
			}
		});
	}
}
