/*
 * Plugin entry point: on enable it hands itself to the metrics and updater helpers, logs a load
 * line and registers an Event listener.
 */
package co.uk.calvario.plugin.glassdrop;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
    @Override
    public void onEnable()
    {
        Metrics.addMetric(this, "XXXX-XXXX-XXXX-XXXX");
        // get(0) needs at least one listed author, or enabling stops here.
        console("Loading %s v%s by %s", getDescription().getName(), getDescription().getVersion(), getDescription().getAuthors().get(0));
        Bukkit.getPluginManager().registerEvents(new Event(), this);
        new SpigotUpdater(this, 42006, "glassdrop");
    }

    public static void console(String format, Object... args)
    {
        // Turns each literal backslash-n into a real newline before formatting.
        System.out.println(String.format(format.replace("\\n", "\n"), args));
    }
}
