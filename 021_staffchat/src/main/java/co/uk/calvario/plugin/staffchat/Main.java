/*
 * Relays prefixed chat from permitted players to everyone holding staffchat.use, on this server
 * and across a BungeeCord network. Startup loads config.yml and registers the channel and listener
 * only after the license check passes. The chat handler cancels the public message, broadcasts it
 * locally in the configured format and forwards it as a "StaffChat" plugin message. The receiver
 * decodes that message and broadcasts it in the same format, and both handlers read the shared
 * config field.
 */
package co.uk.calvario.plugin.staffchat;

import co.uk.calvario.web.License;
import co.uk.calvario.web.SpigotUpdater;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Main extends JavaPlugin implements Listener, PluginMessageListener {

	/* The config file */
	private File file;
	private FileConfiguration config;

	@Override
	public void onEnable() {
		// If the check fails, no channels, listener or config are set up, so the plugin stays
		// inert.
		if (!License.ver(this, "XXXX-XXXX-XXXX-XXXX")) {
			return;
		}
		this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		this.getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", this);
		file = new File(this.getDataFolder(), "config.yml");
		config = new YamlConfiguration();
		if (!file.exists()) { // Does the config exist? If not then generate the default config.yml
			file.getParentFile().mkdirs(); // Create missing folders
			this.saveResource("config.yml", false); // Copy default config to file
		}
		try { // Load config
			config.load(file);
		} catch (Exception e) {
			this.getLogger().log(Level.WARNING, "[StaffChat] Could not load config.yml, exception: " + e.getClass().getName());
			e.printStackTrace();
		}
		this.getServer().getPluginManager().registerEvents(this, this); // Register the listener
		new SpigotUpdater(this, 15825, "staffchat");
	}

	@EventHandler(ignoreCancelled = true)
	public void onChatEvent(AsyncPlayerChatEvent e) {
		String prefix = config.getString("options.messagePrefix");
		// Codes are translated and then stripped so the prefix test sees plain text; with prefix
		// "!", "&c!hi" becomes "!hi" and matches.
		String msg = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
		if (!(msg.startsWith(prefix) && e.getPlayer().hasPermission("staffchat.use"))) {
			return;
		}
		e.setCancelled(true);
		// With colour permission, the raw message goes in before the whole format is translated,
		// so its & codes take effect; otherwise the stripped text goes in after translation and
		// stays plain.
		if (e.getPlayer().hasPermission("staffchat.colour") || e.getPlayer().hasPermission("staffchat.color")) {
			Bukkit.broadcast(ChatColor.translateAlternateColorCodes('&', config.getString("options.format").replace("%p", e.getPlayer().getName()).replace("%m", e.getMessage().replaceFirst(Pattern.quote(prefix), ""))), "staffchat.use");
		} else {
			Bukkit.broadcast(ChatColor.translateAlternateColorCodes('&', config.getString("options.format").replace("%p", e.getPlayer().getName())).replace("%m", msg.replaceFirst(Pattern.quote(prefix), "")), "staffchat.use");
		}
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		// The field order here (tag, name, text) must match the reads in onPluginMessageReceived.
		out.writeUTF("StaffChat");
		out.writeUTF(e.getPlayer().getName());
		out.writeUTF(((e.getPlayer().hasPermission("staffchat.colour") || e.getPlayer().hasPermission("staffchat.color")) ? ChatColor.translateAlternateColorCodes('&', e.getMessage()) : msg).replaceFirst(Pattern.quote(prefix), ""));
		// Plugin messages travel over a player connection, so the sender carries it.
		e.getPlayer().sendPluginMessage(this, "BungeeCord", out.toByteArray());
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] message) {
		try {
			if (!channel.equals("BungeeCord")) {
				return;
			}
			ByteArrayDataInput input = ByteStreams.newDataInput(message);
			// Other subchannels sharing the BungeeCord channel are ignored.
			if (!input.readUTF().equals("StaffChat")) {
				return;
			}
			String user = input.readUTF();
			String msg = input.readUTF();
			// The text arrives already coloured or stripped by the sender, so only the format is
			// translated.
			Bukkit.broadcast(ChatColor.translateAlternateColorCodes('&', config.getString("options.format").replace("%p", user)).replace("%m", msg), "staffchat.use");
		} catch (Exception e) {
		}
	}
}
