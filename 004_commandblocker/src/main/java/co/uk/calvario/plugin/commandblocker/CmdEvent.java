/*
 * Cancels a player command when its first word, lowercased with the slash kept, is in the config
 * list blockedcommands, and tells the player messages.blocked with %cmd replaced by the name
 * without the slash; e.g. "/Spawn x" checks "/spawn" and fills in "spawn".
 */
package co.uk.calvario.plugin.commandblocker;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CmdEvent implements Listener {
	
	private Main plugin;
	public CmdEvent(Main pl) {
		plugin = pl;
	}
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onCommand(PlayerCommandPreprocessEvent e) {
		String cmd = e.getMessage().split(" ")[0].toLowerCase();
		if (plugin.getConfig().getStringList("blockedcommands").contains(cmd)) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.blocked").replace("%cmd", cmd.substring(1))));
		}
	}

}
