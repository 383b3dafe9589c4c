package co.uk.calvario.plugin.bowhp;

import co.uk.calvario.web.License;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Static so other classes can read it. It is assigned only after a successful load.
	 */
	public static FileConfiguration config;
	
	@Override
	public void onEnable() {
		// Verify the license
		if (!License.ver(this, "XXXX-XXXX-XXXX-XXXX")) return;
		// Console output
		console("Loading %s v%s by %s", this.getDescription().getName(), this.getDescription().getVersion(), this.getDescription().getAuthors().get(0));
		// Load configuration
		try {
			config = loadConfig("config");
		} catch (Exception ex) {
			// Error if loading configuration fails
			console("\n\n\n\n[%s] Failed to load configuration file named 'config.yml'! %s\n\n\n".replace("\\n", "\n"), this.getDescription().getName(), ex.getClass().getCanonicalName());
			ex.printStackTrace();
			// Returning here leaves the plugin enabled but with no listener or updater registered,
			// and config stays null.
			return;
		}
		// Register event listener
		Bukkit.getPluginManager().registerEvents(new Event(), this);
		// Start updater
		new SpigotUpdater(this, 42656, "bowhp");
	}
	
	/**
	 * Reads the default configuration file (.yml extension) from the plugin jar.
	 * If no copy exists in the data folder, the default is saved there;
	 * otherwise the existing file is loaded over the defaults.
	 * 
	 * @param configName file name of the configuration file within the plugin jar file
	 * @return bukkit's file configuration object
	 * @throws Exception if the configuration cannot be read or written
	 */
	public FileConfiguration loadConfig(String configName) throws Exception {
		YamlConfiguration config;
		try {
			// Defaults come from the jar. If the resource is missing, getResource returns null,
			// the reader constructor throws, and onEnable reports the failure.
			config = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource(configName + ".yml")));
		} catch (Exception ex) {
			// If loading failed, throw exception
			throw ex;
		}
		File configFile = new File(this.getDataFolder().getAbsolutePath(), configName + ".yml");
		File configDir = new File(this.getDataFolder().getAbsolutePath());
		// If configuration directory doesn't exist, create it
		if (!configDir.exists()) {
			configDir.getParentFile().mkdirs();
			configDir.mkdirs();
		}
		// If configuration file doesn't exist
		if (!configFile.exists()) {
			// Create the parent directories and the file
			configFile.getParentFile().mkdirs();
			configFile.createNewFile();
			// Copy configuration object to file
			config.save(configFile);
		} else {
			// If configuration file exists, load it
			config.load(configFile);
		}
		return config;
	}

	// Easy & short ref to print to console
	public static void console(String format, Object... values) {
		// Turns literal backslash-n sequences in the format into real line breaks before
		// formatting. The values are left unchanged.
		System.out.println(String.format(format.replace("\\n", "\n"), values));
	}
	
}
