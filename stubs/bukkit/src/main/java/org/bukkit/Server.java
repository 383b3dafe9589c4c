/* Stand-in of the Bukkit API: the server, as the plug-ins see it (the stand-in is craftbukkit's CraftServer). */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	String getVersion();

	int broadcast(String message, String permission);

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);
}
