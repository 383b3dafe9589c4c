/*
 * Starts the plugin: it registers metrics, loads config.yml and storage.yml into static fields
 * that Cmd reads, then creates one Cmd that serves as both the /reward executor and the event
 * listener. The order matters, because the Cmd constructor reads Main.config for the block list.
 */
package co.uk.calvario.plugin.timedrewards;

import co.uk.calvario.web.Metrics;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	protected static FileConfiguration config, storage;
	protected static File configFile, storageFile;
	
	@Override
	public void onEnable() {
		Metrics.addMetric(this, "METRICS-KEY-PLACEHOLDER");
		loadYaml("config");
		loadYaml("storage");
		Cmd cmd = new Cmd();
		getCommand("reward").setExecutor(cmd);
		Bukkit.getPluginManager().registerEvents(cmd, this);
	}
	
	private void loadYaml(String name) {
		try {
			YamlConfiguration configuration;
			try {
				// The bundled resource provides the initial contents; if it is absent, getResource
				// returns null and the reader throws, which lands in the outer catch.
				configuration = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource(name+".yml")));
			} catch (Exception e) {
				throw e;
			}
			File f = new File(getDataFolder().getAbsolutePath(), name+".yml");
			File folder = new File(getDataFolder().getAbsolutePath());
			if (!folder.exists()) {
				folder.getParentFile().mkdirs();
				folder.mkdirs();
			}
			// On first run the bundled contents are written to the data folder; later runs load
			// the disk file into the same object.
			if (!f.exists()) {
				f.getParentFile().mkdirs();
				f.createNewFile();
				configuration.save(f);
			} else {
				configuration.load(f);
			}
			// Any name other than "config" is stored as the storage file.
			if (name.equals("config")) {
				config = configuration;
				configFile = f;
			} else {
				storage = configuration;
				storageFile = f;
			}
		} catch (Exception e) {
			System.out.println("[TimedCrates] Failed to load the " + name + ".yml file!");
			e.printStackTrace();
		}
	}

}
