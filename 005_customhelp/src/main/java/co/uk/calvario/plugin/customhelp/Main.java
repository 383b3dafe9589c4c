/*
 * Replaces the /help command with pages read from the plugin config and adds a permission-gated
 * /reloadhelp. onEnable sets up metrics and update checks, optionally copies config defaults, then
 * registers the class as its own listener.
 */
package co.uk.calvario.plugin.customhelp;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public void onEnable() {
		Metrics.addMetric(this, "XXXX-XXXX-XXXX-XXXX");

		// When the flag is set, default values are copied into the config and the file is saved.
		if (getConfig().getBoolean("resetConfigOnEnable")) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		}

		new SpigotUpdater(this, 27131, "customhelp");

		Bukkit.getPluginManager().registerEvents(this, this);
	}

	/**
	 * HIGHEST priority runs this after most listeners, and commands they already cancelled are
	 * skipped.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void cmd(PlayerCommandPreprocessEvent e) {
		if (e.getMessage().split(" ")[0].equalsIgnoreCase("/help")) {
			e.setCancelled(true);

			int page;

			// Missing or non-numeric page argument falls back to page 1
			try {
				page = Integer.parseInt(e.getMessage().split(" ")[1]);
			} catch (Exception ee) {
				page = 1;
			}

			sendHelp(e.getPlayer(), page);
			return;
		}

		// Without the permission, the command is not cancelled and passes on to the server as
		// usual.
		if (e.getMessage().split(" ")[0].equalsIgnoreCase("/reloadhelp")
				&& e.getPlayer().hasPermission("help.reload")) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.GREEN + "Reloaded config!");
			reloadConfig();

			return;
		}
	}

	public void sendHelp(Player p, int page) {
		// A missing key gives null, so replace throws and is caught; "/help 7" without help.page7
		// falls back to help.unknownPage, then to the built-in lines.
		try {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("help.page" + page)
					.replace("$page", String.valueOf(page))));
		} catch (Exception e) {
			try {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("help.unknownPage")
						.replace("$page", String.valueOf(page))));
			} catch (Exception ee) {
				p.sendMessage(
						ChatColor.translateAlternateColorCodes('&', "&8------[ &6Help &7(" + page + "/3) &8]------"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo commands on this page!"));
			}
		}
	}
}
