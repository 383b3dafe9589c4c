/*
 * Plugin entry point that stores itself and the loaded configuration in static fields read by
 * ItemStacker, then registers ItemStacker for events and starts metrics and an update checker.
 * loadConfig reads the bundled config.yml, writes it to the data folder on first run and otherwise
 * loads the file already there.
 */
package co.uk.calvario.plugin.itemstacker;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * ItemStacker's timer is scheduled against this, so it is assigned first in onEnable.
	 */
	protected static Main main;
	protected static FileConfiguration config;
	
	@Override
    public void onEnable() {
		main = this;
		Metrics.addMetric(this, "YOUR-METRICS-KEY");
		this.loadConfig(); // Load our config files.
		// Must come after loadConfig and the assignment of main, since the constructor reads both.
		Bukkit.getPluginManager().registerEvents(new ItemStacker(), this);
		new SpigotUpdater(this, 68950, "itemstacker");
    }

	/*
	 * Allows basic loading and saving of config files. (default config saved on first creation.)
	 */
	
	@SuppressWarnings("deprecation")
	public void loadConfig() {
		try {
			try {
				// A failure here jumps to the outer catch, so no file is created or loaded.
				config = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("config.yml")));
			} catch(Exception e) {
				throw e;
			}
			File configFile = new File(this.getDataFolder().getAbsolutePath(), "config.yml");
			File folder = new File(this.getDataFolder().getAbsolutePath());
			if(!folder.exists()) {
				folder.getParentFile().mkdirs();
				folder.mkdirs();
			}
			if(!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				configFile.createNewFile();
				// On first run the bundled defaults are written to disk; later runs load the file
				// on disk into config instead.
				config.save(configFile);
			} else {
				config.load(configFile);
			}
		} catch(Exception d) {
			// Failures are only printed, so enabling continues with whatever config holds.
			d.printStackTrace();
		}
	}
	
}
