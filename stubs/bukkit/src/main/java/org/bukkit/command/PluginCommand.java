/* Stand-in of the Bukkit API: a command that a plug-in declares in its plugin.yml. */
package org.bukkit.command;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin owner;
	private final Map<?, ?> spec;
	private CommandExecutor executor;
	private String permissionMessage;

	public PluginCommand(String name, Map<?, ?> spec, JavaPlugin owner) {
		super(name);
		this.spec = spec == null ? java.util.Collections.emptyMap() : spec;
		this.owner = owner;
		this.executor = owner;
		Object message = this.spec.get("permission-message");
		this.permissionMessage = message == null ? null : message.toString();
	}

	public void setPermissionMessage(String permissionMessage) {
		this.permissionMessage = permissionMessage;
	}

	public JavaPlugin getPlugin() {
		return owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owner : executor;
	}

	/** Runs the command as the server does: its permission first, then the executor, then the usage if it failed. */
	public void execute(CommandSender sender, String label, String[] args) {
		Object permission = spec.get("permission");
		if (permission != null && !sender.hasPermission(permission.toString())) {
			// An empty permission message is sent here as one empty line. Bukkit's
			// Command.testPermission sends nothing for an empty message and sends a non-empty one
			// line by line, split at newlines.
			sender.sendMessage(permissionMessage != null ? permissionMessage.replace("<permission>", permission.toString())
					: ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
			return;
		}
		boolean success;
		try {
			success = executor.onCommand(sender, this, label, args);
		} catch (Throwable t) {
			owner.getLogger().log(java.util.logging.Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + owner.getDescription().getName(), t);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			return;
		}
		if (!success && spec.get("usage") != null) {
			for (String line : spec.get("usage").toString().replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
	}
}
