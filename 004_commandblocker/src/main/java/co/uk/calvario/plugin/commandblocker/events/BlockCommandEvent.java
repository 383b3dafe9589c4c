/*
 * A custom Bukkit event carrying a blocked command and its sender. One static handlers list is
 * shared by every instance and returned by both getHandlers and the static getHandlerList, which
 * Bukkit needs to register listeners for it.
 */
package co.uk.calvario.plugin.commandblocker.events;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockCommandEvent extends Event {
	
	private static final HandlerList handlers = new HandlerList();
	private String command;
	private CommandSender sender;
	
	// A command was blocked; the sender is null when the API did it
	public BlockCommandEvent(String command, CommandSender sender) {
		this.command = command;
		this.sender = sender;
	}
	
	public String getCommand() {
		return command;
	}
	
	public CommandSender getSender() {
		return sender;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}

}
