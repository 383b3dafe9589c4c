/*
 * Stand-in of the ASkyBlock plug-in: islands kept in memory. /is creates the player's island where they stand;
 * /is invite <player> makes them a member at once, /is coop <player> a coop; /is leave (a member leaves the team:
 * TeamLeaveEvent), /is uncoop <player> (CoopLeaveEvent); /asadmin delete <player> (IslandDeleteEvent).
 */
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.wasteofplastic.askyblock.events.CoopLeaveEvent;
import com.wasteofplastic.askyblock.events.IslandDeleteEvent;
import com.wasteofplastic.askyblock.events.TeamLeaveEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
	final List<Island> islands = new ArrayList<Island>();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		new ASkyBlockAPI(this);
	}

	private Island islandOf(UUID player) {
		for (Island island : islands) {
			if (island.getMembers().contains(player)) {
				return island;
			}
		}
		return null;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player other = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
		if (label.equalsIgnoreCase("asadmin")) {
			Island island = other == null ? null : islandOf(other.getUniqueId());
			if (args.length > 1 && args[0].equalsIgnoreCase("delete") && island != null) {
				islands.remove(island);
				Bukkit.getPluginManager().callEvent(new IslandDeleteEvent(island.getOwner()));
				sender.sendMessage("Deleted " + other.getName() + "'s island.");
			} else {
				sender.sendMessage("/asadmin delete <online player with an island>");
			}
			return true;
		}
		if (!(sender instanceof Player)) {
			return true;
		}
		Player player = (Player) sender;
		Island island = islandOf(player.getUniqueId());
		if (args.length == 0 && island == null) {
			islands.add(new Island(player.getLocation(), player.getUniqueId()));
			player.sendMessage("Your island is made here.");
		} else if (args.length == 0) {
			player.sendMessage("You have an island already.");
		} else if (args[0].equalsIgnoreCase("leave") && island != null && !island.getOwner().equals(player.getUniqueId())) {
			island.getMembers().remove(player.getUniqueId());
			Bukkit.getPluginManager().callEvent(new TeamLeaveEvent(player.getUniqueId(), island.getOwner()));
			player.sendMessage("You left the team.");
		} else if (island == null || other == null) {
			player.sendMessage("/is, /is invite|coop|uncoop <online player>, /is leave (on a team)");
		} else if (args[0].equalsIgnoreCase("invite")) {
			// In this stub the invited player joins the team at once; in ASkyBlock an invite only
			// takes effect once that player accepts it.
			island.getMembers().add(other.getUniqueId());
			player.sendMessage(other.getName() + " is on your team now.");
		} else if (args[0].equalsIgnoreCase("coop")) {
			island.coops.add(other.getUniqueId());
			player.sendMessage(other.getName() + " is a coop on your island now.");
		} else if (args[0].equalsIgnoreCase("uncoop") && island.coops.remove(other.getUniqueId())) {
			Bukkit.getPluginManager().callEvent(new CoopLeaveEvent(other.getUniqueId(), island));
			player.sendMessage(other.getName() + " is no longer a coop.");
		}
		return true;
	}
}
