/*
 * Loads a YAML configuration when the plugin is enabled and then rewrites player join and quit
 * messages from it. onEnable fills the static config before registering this class as a listener,
 * so the handlers only run once config is set. Each handler picks a template by the player's
 * join.hide permission, puts the name in for {player} and turns '&' colour codes into chat
 * colours.
 */
package co.uk.calvario.plugin.joinmsg;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

  public static FileConfiguration config;
  
  @Override
  public void onEnable() {
	  // Initiate dependencies
	  Metrics.addMetric(this, "YOUR-METRICS-KEY");
	  new SpigotUpdater(this, 42007, "joinmsg");
	  
	  console("Loading %s v%s by %s", getDescription().getName(), getDescription().getVersion(), getDescription().getAuthors().get(0));
	  
	  // Load config
	    try {
	    // If loading throws, onEnable returns before registering events, so join and quit messages
	    // stay unchanged.
	    config = loadConfig("config");
	  } catch (Exception e) {
		    console("\n\n\n\n[%s] Failed to load configuration file named 'config.yml'! %s\n\n\n".replace("\\n", "\n"), getDescription().getName(), e.getClass().getCanonicalName());
		    e.printStackTrace();
		    return;
	    }
	    
	  // Register listeners
	  Bukkit.getPluginManager().registerEvents(this, this);
  }
  
  /**
   * Bundled name.yml supplies the starting values; on the first run they are written out to the
   * data folder, and on later runs that file is read into the same object.
   */
  public FileConfiguration loadConfig(String name) throws Exception {
    // Load internal file
	YamlConfiguration reader;
    try {
	reader = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource(name + ".yml")));
    } catch (Exception e) {
	    throw e;
    }
    
    // Load external file
    File f = new File(getDataFolder().getAbsolutePath(), name + ".yml");
    // Creating the parent folders first lets createNewFile succeed on a fresh install.
    if (!f.exists()) {
      f.getParentFile().mkdirs();
      f.createNewFile();
      reader.save(f);
    } else {
      reader.load(f);
    }
    return reader;
  }
  
  public static void console(String format, Object... args) {
	  // Literal backslash-n pairs in the format become real line breaks before the arguments are
	  // applied.
	  System.out.println(String.format(format.replace("\\n", "\n"), args));
  }
  
  /**
   * HIGHEST priority runs this after lower-priority listeners, so the message set here replaces
   * theirs.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void join(PlayerJoinEvent e) {
    // A first-time player without join.hide gets join.first; a returning one gets join.normal.
    if (!e.getPlayer().hasPlayedBefore() && !e.getPlayer().hasPermission("join.hide")) {
      e.setJoinMessage( trans( config.getString("join.first").replace("{player}", e.getPlayer().getName()) ) );
    } else if (!e.getPlayer().hasPermission("join.hide")) {
      e.setJoinMessage( trans(config.getString("join.normal").replace("{player}", e.getPlayer().getName())));
    } else {
      // Hidden players are announced only to holders of join.seehidden, and the public message is
      // cleared.
      Bukkit.broadcast(trans(config.getString("join.silent").replace("{player}", e.getPlayer().getName())), "join.seehidden");
      e.setJoinMessage(null);
    } 
  }
  
  @EventHandler(priority = EventPriority.HIGHEST)
  public void quit(PlayerQuitEvent e) {
    if (!e.getPlayer().hasPermission("join.hide")) {
      e.setQuitMessage(trans(config.getString("quit.normal").replace("{player}", e.getPlayer().getName())));
    } else {
      Bukkit.broadcast(trans(config.getString("quit.silent").replace("{player}", e.getPlayer().getName())), "join.seehidden");
      e.setQuitMessage(null);
    } 
  }
  
  private String trans(String text) {
    // For example "&aHi" becomes green "Hi".
    return ChatColor.translateAlternateColorCodes('&', text);
  }
}
