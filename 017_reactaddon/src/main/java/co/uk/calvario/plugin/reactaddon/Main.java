/*
 * Plugin entry point: on enable it registers metrics and the update checker, then loads config.yml
 * into the static config that Options reads. After that it registers the chat listener bound to
 * the ChatReaction plugin and the reactaddon command executor.
 */
package co.uk.calvario.plugin.reactaddon;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;

import me.clip.chatreaction.ChatReaction;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	public static FileConfiguration config;
	private static Main main;

	@Override
	public void onEnable()
	{
		Metrics.addMetric(this, "YOUR-METRICS-KEY");
		new SpigotUpdater(this, 41690, "reactaddon");
		// main must be set before loadConfig, which reads the jar resource and the data folder
		// through it.
		main = this;
		try
		{
			loadConfig();
		}
		catch (Exception e)
		{
			System.out.println(String.format("[%s] Could not load %s v%s by SampleAuthor! Please report this error:", this.getDescription().getName(), this
					.getDescription().getName(), this.getDescription().getVersion()));
			e.printStackTrace();
			// Returning here leaves the listener and command unregistered.
			return;
		}
		getServer().getPluginManager().registerEvents(
				new EventsManager((ChatReaction) getServer().getPluginManager().getPlugin("ChatReaction")), this);
		getCommand("reactaddon").setExecutor(new Command());
		System.out.println(String.format("[%s] Successfuly loaded version v%s by SampleAuthor!", this.getDescription().getName(), this
				.getDescription().getVersion()));
	}

	public static void loadConfig() throws Exception 
	{
	   Reader reader = new InputStreamReader(main.getResource("config.yml"));
	   YamlConfiguration configuration = YamlConfiguration.loadConfiguration(reader);
	   File f = new File(main.getDataFolder().getAbsolutePath(), "config.yml");
	   File folder = new File(main.getDataFolder().getAbsolutePath());
	   if (!folder.exists())
	   {
		   folder.getParentFile().mkdirs();
		   folder.mkdirs();
	   }
	   // A first run writes the bundled defaults to disk; later runs load the disk file into the
	   // same configuration object.
	   if (!f.exists())
	   {
		   f.getParentFile().mkdirs();
		   f.createNewFile();
		   configuration.save(f);
	   }
	   else
	   {
		   configuration.load(f);
	   }
	   // config is assigned last, so a load that throws keeps the previous configuration in place.
	   config = configuration;
	}
}
