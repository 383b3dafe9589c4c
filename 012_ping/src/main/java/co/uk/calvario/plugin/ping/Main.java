/*
 * Plugin entry point: on enable it loads config.yml into the static config that Command reads,
 * then registers Command for "ping" and starts the updater. On first run the bundled config.yml
 * resource is written to the data folder. On later runs the existing file is read instead. rl
 * reloads from the same file and depends on loadConfig having set configFile first.
 */
package co.uk.calvario.plugin.ping;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static FileConfiguration config;
    private static File configFile;
    
    @Override
    public void onEnable() {
        Metrics.addMetric(this, "YOUR-METRICS-KEY");
        console("Loading %s v%s by %s", getDescription().getName(), getDescription().getVersion(), getDescription().getAuthors().get(0));
        try {
            config = loadConfig("config");            
        } catch (Exception e) {
            console(("\\n\\n\\n\\n[%s] Failed to load configuration file named 'config.yml'! %s\\n\\n\\n").replace("\\n", "\n"), getDescription().getName(), e.getClass().getCanonicalName());
            e.printStackTrace();
            // Returning here skips registering the executor, so the ping command has no handler
            // and config stays null.
            return;
        }
        getCommand("ping").setExecutor(new Command());
        new SpigotUpdater(this, 42655, "ping");
    }
    
    /**
     * Literal backslash-n sequences in the format become real newlines before String.format.
     * Output goes to standard out, not the plugin logger.
     */
    public static void console(String format, Object... args) {
        System.out.println(String.format(format.replace("\\n", "\n"), args));
    }
    
    public FileConfiguration loadConfig(String name) throws Exception {
        YamlConfiguration configuration;
        try {
            // If the bundled resource is missing or unreadable, this throws and the exception
            // passes up to onEnable.
            configuration = YamlConfiguration.loadConfiguration(new InputStreamReader(this.getResource(name + ".yml")));
        }catch (Exception e) {
            throw e;
        }
        //Provide the absolute path of the config
        configFile = new File(getDataFolder().getAbsolutePath(),name + ".yml");
        File dataFolder = new File(getDataFolder().getAbsolutePath());
        if (!dataFolder.exists()) {
            dataFolder.getParentFile().mkdirs();
            dataFolder.mkdirs();
        }
        // A new file receives the bundled content. An existing file is read into the configuration
        // instead, so user edits are kept.
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            configFile.createNewFile();
            configuration.save(configFile);
        } else
            configuration.load(configFile);
        return configuration;
    }
    
    public static void rl() throws Exception {
        // This reads the file chosen in loadConfig. If it runs before loadConfig has run,
        // configFile is still null.
        config.load(configFile);
    }

}
