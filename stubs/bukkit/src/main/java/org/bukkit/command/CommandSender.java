/* Stand-in of the Bukkit API: whoever sends a command (a player or the console). */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);
}
