/*
 * Sends a shooter a chat message with the victim's name and remaining health when their arrow hits
 * another player, built from a configurable template. On enable it loads config.yml into the
 * shared static config, then registers itself as a listener. If loading throws, it logs and
 * returns before registering, so no messages are ever sent.
 */
package co.uk.calvario.plugin.bowhp;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Set once in onEnable and read by onDamage for the "message" template.
	 */
	public static FileConfiguration config;

	public void onEnable() {
		Metrics.addMetric( this, "XXXX-XXXX-XXXX-XXXX" );

		console("Loading %s v%s by %s", getDescription().getName(), getDescription().getVersion(), getDescription()
				.getAuthors().get(0));
		try {
			config = loadConfig("config"); // The name of the file to load without
											// the .yml at the end.
		} catch (Exception e) {// Please make sure the file is named correct!
			console("\\n\\n\\n\\n[%s] Failed to load configuration file named 'config.yml'! %s\\n\\n\\n".replace("\\n", "\n"), getDescription().getName(), e.getClass().getCanonicalName());
			e.printStackTrace();
			return;
		}
		Bukkit.getPluginManager().registerEvents(this, this);
		
		new SpigotUpdater(this, 42656, "bowhp" );
	}

	public FileConfiguration loadConfig(String name) throws Exception {
		FileConfiguration toReturn;
		try {
			// Reads the copy bundled in the plugin jar; if that resource is absent, the reader
			// gets null and this throws.
			toReturn = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource(name + ".yml")));
		} catch (Exception e) {
			throw e;
		}
		File configFile = new File(getDataFolder().getAbsolutePath(), name + ".yml");
		File data = new File(getDataFolder().getAbsolutePath());
		if (!data.exists()) {
			data.getParentFile().mkdirs();
			data.mkdirs();
		}
		// A first run writes the bundled values to disk, while a later run reads the existing file
		// into the bundled configuration.
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			configFile.createNewFile();
			toReturn.save(configFile);
		} else {
			toReturn.load(configFile);
		}

		return toReturn;
	}

	public static void console(String msg, Object... args) {
		// Turns literal backslash-n sequences into real line breaks before the arguments are
		// formatted in.
		msg = msg.replace("\\n", "\n");
		System.out.println(String.format(msg, args));
	}

	/**
	 * Shows health after this hit, rounded by adding 0.5 and truncating: 20 health minus 6.7
	 * damage gives 13.3, plus 0.5 is 13.8, shown as 13.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {
		if (!(e.getEntity() instanceof Player))return;
		if (e.isCancelled())return;
		if (!(e.getDamager() instanceof Arrow))return;
		if (!(((Arrow) e.getDamager()).getShooter() instanceof Player))return;
		// Players shooting themselves get no message.
		if (((Arrow) e.getDamager()).getShooter().equals(e.getEntity()))return;
		((Player) ((Arrow) e.getDamager()).getShooter())
				.sendMessage((ChatColor.translateAlternateColorCodes('&', config.getString("message")
						.replace("%shot%", e.getEntity().getName())
						.replace("%health%", ((int) ((((Player)e.getEntity()).getHealth() - e.getFinalDamage()) + 0.5) + "")))));
	}
}
