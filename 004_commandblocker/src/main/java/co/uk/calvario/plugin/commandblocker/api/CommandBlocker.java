/*
 * Gives other code a way to block, unblock or check one command name. Each method reduces the name
 * to its first space-separated word, lowercased and prefixed with a slash. A change updates the
 * list, saves the config, and fires a BlockCommandEvent or UnblockCommandEvent with a null sender
 * and the name without the slash.
 */
package co.uk.calvario.plugin.commandblocker.api;

import co.uk.calvario.plugin.commandblocker.Main;
import co.uk.calvario.plugin.commandblocker.events.BlockCommandEvent;
import co.uk.calvario.plugin.commandblocker.events.UnblockCommandEvent;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class CommandBlocker {
	
	/**
	 * Field initialisers run before either constructor body, so config and bcmd come from the
	 * plugin that getPlugin returns.
	 */
	private Main plugin = Main.getPlugin(Main.class);
	
	public CommandBlocker(Main plugin) {
		this.plugin = plugin;
	}
	
	FileConfiguration config = plugin.getConfig();
	private String command;
	/**
	 * Read once, when the instance is created.
	 */
	private List<String> bcmd = config.getStringList("blockedcommands");
	
	public CommandBlocker(String command) {
		this.command = command;
	}	
	
	public void addCommand() {
		if (isBlocked()) return;
		// For example, "Fly speed" is stored as "/fly".
		if (command.contains(" ")) {
			bcmd.add("/" + command.split(" ")[0].toLowerCase());
			config.set("blockedcommands", bcmd);
			plugin.saveConfig();
			Bukkit.getPluginManager().callEvent(new BlockCommandEvent(command.split(" ")[0].toLowerCase(), null));
		} else {
			bcmd.add("/" + command.toLowerCase());
			config.set("blockedcommands", bcmd);
			plugin.saveConfig();
			Bukkit.getPluginManager().callEvent(new BlockCommandEvent(command.toLowerCase(), null));
	
		}
	}
	
	/**
	 * Nothing is saved and no event fires if the name is not listed.
	 */
	public void removeCommand() {
		if (command.contains(" ")) {
			if (bcmd.contains("/" + command.split(" ")[0].toLowerCase())) {
					bcmd.remove("/" + command.split(" ")[0].toLowerCase());
					config.set("blockedcommands", bcmd);
					plugin.saveConfig();
					Bukkit.getPluginManager().callEvent(new UnblockCommandEvent(command.split(" ")[0].toLowerCase(), null));
			}
		} else {
			if (bcmd.contains("/" + command.toLowerCase())) {
					bcmd.remove("/" + command.toLowerCase());
					config.set("blockedcommands", bcmd);
					plugin.saveConfig();
					Bukkit.getPluginManager().callEvent(new UnblockCommandEvent(command.toLowerCase(), null));
		}
		}
	}
	
	/**
	 * Uses the same reduction as the other methods, so "FLY 2" counts as blocked when "/fly" is
	 * listed.
	 */
	public boolean isBlocked() {
		if (command.contains(" ")) {
			if (bcmd.contains("/" + command.split(" ")[0].toLowerCase())) {
					return true;
			
			} else {
				return false;
			}
		} else {
			if (bcmd.contains("/" + command.toLowerCase())) {
					return true;
			} else {
				return false;
		}
		}
	}
	
	

}
