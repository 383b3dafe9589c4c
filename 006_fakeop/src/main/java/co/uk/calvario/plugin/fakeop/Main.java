/*
 * Registers a /fakeop command that, for permitted senders, sends a named online player a grey
 * italic message imitating the server's operator notice, worded for the server's Minecraft
 * version, without granting anything.
 */
package co.uk.calvario.plugin.fakeop;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {
	public void onEnable() {
		Metrics.addMetric(this, "XXXX-XXXX-XXXX-XXXX");
		new SpigotUpdater(this, 27130, "fakeop");
		this.getCommand("fakeop").setExecutor(this);
	}
	
	//Command handler
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender.hasPermission("fakeop.use")){
			if(args.length == 0){
				sender.sendMessage(ChatColor.RED + "Fake OP: /fakeop <player>");
				return true;
			} else {
				try {
					Player p = Bukkit.getPlayer(args[0]);
					//Message player
					
					//check if version 1.13 or later
					if (!Bukkit.getVersion().matches(".*\\(MC: 1\\.([0-9]|1[0-2])\\D.*")) {
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[" + sender.getName() +": Made " + p.getName() +" an operator]");
					} else {
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[" + sender.getName() +": Opped " + p.getName() +"]");
					}
					
					sender.sendMessage(ChatColor.GREEN + "Done!");
				} catch (Exception e) {
					sender.sendMessage(ChatColor.RED + "That player is not online!");
				}
				return true;
			}
		} else {
			// Denied senders see an unknown-command reply instead of a permission error.
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
	}
}
