/*
 * Plays a configured sound to each online player whose name appears as a whole word in a chat
 * message, if they hold the mention permission. On enable it can rewrite the configured sound name
 * to suit the server's Minecraft version, then registers itself as the chat listener.
 */
package co.uk.calvario.plugin.playermention;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        Metrics.addMetric(this, "YOUR-METRICS-KEY");

        // The reset runs once, because the flag is written back as false and saved.
        if (getConfig().getBoolean("resetConfigOnEnable")) {
            getConfig().options().copyDefaults(true);
            getConfig().set("resetConfigOnEnable", false);
            String version = getServer().getVersion();
            if (version.contains("(MC: 1.8") || version.contains("(MC: 1.7")) {
                getConfig().set("mention.sound", "note pling");
            } else if (!version.matches(".*\\(MC: 1\\.([0-9]|1[0-2])\\D.*")) {
                getConfig().set("mention.sound", "block note block pling");
            } else {
                getConfig().set("mention.sound", "block note pling");
            }
            saveConfig();
        }

        new SpigotUpdater(this, 27133, "mention");
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @EventHandler(ignoreCancelled = true)
    public void chat(AsyncPlayerChatEvent e) {
        // The message is split on single spaces, so "Steve," with a trailing comma never equals
        // "steve".
        String[] message = e.getMessage().split(" ");
        for (int i = 0; i < message.length; i++) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (ChatColor.stripColor(message[i].toLowerCase()).equals(p.getName().toLowerCase())) {
                    if (p.hasPermission("mention.get")) {
                        // The sound text becomes a Sound constant by uppercasing and swapping
                        // spaces for underscores, e.g. "note pling" to NOTE_PLING; a name with no
                        // such constant makes valueOf throw IllegalArgumentException.
                        p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("mention.sound").toUpperCase().replace(" ", "_")), (float) getConfig().getDouble("mention.volume"), (float) getConfig().getDouble("mention.pitch"));
                        e.setCancelled(true);
                        if (getConfig().getBoolean("mention.enableSpacesForMention")) {
                            p.sendMessage(" ");
                            p.sendMessage(" ");
                            e.setCancelled(false);
                            // Two blank lines are sent now and two more one tick later, framing
                            // the chat line.
                            Bukkit.getScheduler().runTaskLater(this, new Runnable() {
                                @Override
                                public void run() {
                                    p.sendMessage(" ");
                                    p.sendMessage(" ");
                                }
                            }, 1);
                            // This only leaves the player loop, so later words are still checked.
                            break;
                        } else {
                            e.setCancelled(false);
                        }
                    }
                }
            }
        }
    }
}
