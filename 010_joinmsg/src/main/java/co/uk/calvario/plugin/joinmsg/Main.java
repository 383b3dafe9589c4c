/*
 * Plugin entry point that loads config.yml into the shared static Main.config and then registers
 * the join/quit listener. onEnable sets up metrics and an update check, logs the name, version and
 * first author, and then calls loadConfig. If loading throws, it prints the exception class and
 * stack trace and returns early, so the listener is never registered and the server's default
 * messages stay in place.
 */
package co.uk.calvario.plugin.joinmsg;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static FileConfiguration config;

    public void onEnable() {
        Metrics.addMetric(this, "XXXX-XXXX-XXXX-XXXX");
        new SpigotUpdater(this, 42007, "joinmsg");
        Main.console("Loading %s v%s by %s", this.getDescription().getName(), this.getDescription().getVersion(), this.getDescription().getAuthors().get(0));

        try {
            Main.config = this.loadConfig("config");
        } catch (Exception exception) {
            Main.console("\n\n\n\n[%s] Failed to load configuration file named 'config.yml'! %s\n\n\n".replace("\\n", "\n"), this.getDescription().getName(), exception.getClass().getCanonicalName());
            exception.printStackTrace();
            return;
        }

        Bukkit.getPluginManager().registerEvents(new Event(), this);
    }

    /**
     * Reads the bundled resource name + ".yml" from the plugin jar and makes sure the data folder
     * exists. It then either writes that content to disk or loads the file already on disk, and
     * any exception passes to the caller.
     */
    public FileConfiguration loadConfig(String name) throws Exception {
        YamlConfiguration configuration;
        try {
            configuration = YamlConfiguration.loadConfiguration(new InputStreamReader(this.getResource(name + ".yml")));
        } catch (Exception exception) {
            throw exception;
        }

        File configFile = new File(this.getDataFolder().getAbsolutePath(), name + ".yml");
        File dataFolder = new File(this.getDataFolder().getAbsolutePath());

        if (!dataFolder.exists()) {
            dataFolder.getParentFile().mkdirs();
            dataFolder.mkdirs();
        }

        // Write the bundled defaults on first run, otherwise read the saved file over them
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            configFile.createNewFile();

            configuration.save(configFile);
        } else {
            configuration.load(configFile);
        }

        return configuration;
    }

    public static void console(String format, Object... args) {
        // Turns each literal backslash-n pair in the format into a real newline before
        // String.format runs, so format strings may carry escaped line breaks.
        System.out.println(String.format(format.replace("\\n", "\n"), args));
    }

}
