/* Stand-in of the Bukkit API: the server, as the plug-ins see it (the stand-in is craftbukkit's CraftServer). */
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server has many more calls, and its createInventory takes an InventoryHolder as owner
 * rather than any Object.
 */
public interface Server {
	PluginManager getPluginManager();

	Messenger getMessenger();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	String getVersion();

	int broadcast(String message, String permission);

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayer(java.util.UUID id);

	List<World> getWorlds();

	World getWorld(String name);

	Inventory createInventory(Object owner, int size, String title);

	CommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
