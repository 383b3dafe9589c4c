/*
 * Plugin entry point: on enable it registers metrics, logs the plugin name, version and first
 * listed author, sends the "sound" command to Command and starts update checking.
 */
package co.uk.calvario.plugin.sound;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    
    @Override
    public void onEnable() {
        Metrics.addMetric(this,"YOUR-METRICS-KEY");
        console("Loading %s v%s by %s",getDescription().getName(),getDescription().getVersion(),getDescription().getAuthors().get(0));
        this.getCommand("sound").setExecutor(new Command());
        new SpigotUpdater(this, 42657, "soundplayer");
    }

    /**
     * Turns literal backslash-n sequences into real newlines before formatting, then prints to
     * standard output.
     */
    public static void console(String format, Object... values) {
        System.out.println(String.format(format.replace("\\n", "\n"), values));
    }
}
