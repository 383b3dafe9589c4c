/*
 * Handles the "block" command, which lets senders with the edit permission add or remove entries
 * in the config's "blockedcommands" list, or reload the config. Each reply is a colour-coded
 * message taken from the config. Entries are stored lowercased with a leading slash. Each add or
 * remove writes the list back into the config and saves it, and a successful add also fires a
 * BlockCommandEvent.
 */
package co.uk.calvario.plugin.commandblocker;

import co.uk.calvario.plugin.commandblocker.events.BlockCommandEvent;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Cmd implements CommandExecutor {
	
	private Main plugin;
	public Cmd(Main pl) {
		plugin = pl;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender.hasPermission("blockedcommands.edit")) {
			// The list is read from the config on every call, and any edit is written back with
			// set before saving.
			List<String> bcmd = plugin.getConfig().getStringList("blockedcommands");
			// A single argument is accepted only for "reload" or "rl", since add and remove also
			// need a name; "/block add" alone shows help, while "/block rl" continues.
			if (args.length == 0 || args.length == 1 && !args[0].equalsIgnoreCase("reload") && !args[0].equalsIgnoreCase("rl")) {
				sendHelp(sender);
				return true;
			}
			// Three or more arguments, such as "/block add fly extra", also show help.
			if (args.length <= 2) {
				if (args[0].equalsIgnoreCase("add")) {
					// The stored form is a slash plus the lowercased name, so "/block add Fly"
					// checks "/fly", while the reply shows "Fly" as typed.
					if (bcmd.contains("/" + args[1].toLowerCase())) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.add.alreadyBlocked").replace("%cmd", args[1])));
						return true;
					} else { 
						// Refuses to add "block", the command this executor is registered for.
						if (args[1].equalsIgnoreCase("block")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.add.cannotBlock")));
							return true;
						} 
						bcmd.add("/" + args[1].toLowerCase());
						plugin.getConfig().set("blockedcommands", bcmd);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.add.addCommand").replace("%cmd", args[1])));
						plugin.saveConfig();
						// The event gets the name as typed, without the slash, and fires only
						// after the config is saved.
						Bukkit.getPluginManager().callEvent(new BlockCommandEvent(args[1], sender));
						return true;
					}
				} else if (args[0].equalsIgnoreCase("remove")) {
					// Uses the same slash-and-lowercase form as add, so "Fly" removes "/fly".
					if (!bcmd.contains("/" + args[1].toLowerCase())) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.remove.notBlocked").replace("%cmd", args[1])));
						return true;
					} else { 
						bcmd.remove("/" + args[1].toLowerCase());
						plugin.getConfig().set("blockedcommands", bcmd);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.remove.removeCommand").replace("%cmd", args[1])));
						plugin.saveConfig();
						return true;
					}
				} else if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
					try {
						plugin.reloadConfig();
					} catch (Exception e) {
						sender.sendMessage(ChatColor.RED+""+ChatColor.BOLD+"ERROR: "+ChatColor.WHITE+e.getMessage());
						sender.sendMessage(ChatColor.RED+""+ChatColor.BOLD+"ERROR: "+ChatColor.WHITE+e.getCause());
						sender.sendMessage(ChatColor.RED+""+ChatColor.BOLD+"ERROR: "+ChatColor.WHITE+Arrays.toString(e.getStackTrace()));
						
					}
				}
				// Reached after a reload, or when the first of two arguments is not recognised;
				// returning false makes Bukkit show the command's usage text.
				return false;
			} else {
				sendHelp(sender);
				return true;
			}
		} else {
			// Senders without the permission only get the configured permissions message.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.permissions")));
			return true;
		}
		
	}
	/**
	 * Help is the single "messages.error" text from the config.
	 */
	private void sendHelp(CommandSender sender) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.error")));
	
	}

}
