/*
 * Blocks configured commands on skyblock islands where a feature has been switched off, and lets
 * island members switch features with an island subcommand. Each top-level key of config.yml names
 * a feature with its deny commands, toggle subcommand, permissions and messages; storage.yml maps
 * an island owner's UUID string to the feature keys disabled there. The command listener first
 * checks typed commands against the disabled features of the island the player stands on, then
 * handles "/is" or "/island" toggle subcommands by editing the in-memory storage, which a
 * repeating async task writes to disk. Move and coop-leave handlers remove flight for features
 * marked disableFlightOnEntry, and team and delete events move or clear storage entries.
 */
package co.uk.calvario.plugin.sbcmdblock;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.CoopLeaveEvent;
import com.wasteofplastic.askyblock.events.IslandDeleteEvent;
import com.wasteofplastic.askyblock.events.TeamLeaveEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {
    private File file;
    private File fileStorage;
    private FileConfiguration config;
    private FileConfiguration storage;
    // Island subcommands that are never treated as toggle commands
    private final String[] DO_NOT_OVERRIDE =
            {"help", "go", "biomes", "cp", "expel", "reset",
             "restart", "lang", "level", "lock", "ms", "minishop",
             "settings", "sethome", "spawn", "warps", "warp", "invite",
             "accept", "reject", "team", "teamchat", "leave", "kick",
             "remove", "makeleader", "coop", "expel", "coopaccept", "coopdeny"};
    /**
     * Per-player time in milliseconds before which onMove skips that player; each check sets it
     * ten seconds ahead.
     */
    private Map<Player, Long> nextCheck = new HashMap<>();
    /**
     * Set once in onEnable if any feature has disableFlightOnEntry; while false, onMove returns at
     * once.
     */
    private boolean enableMoveCheck = false;

    /**
     * Files are created if absent, then loaded, then the move flag is computed, listeners
     * registered and the save timer started; a load failure is logged and leaves that
     * configuration empty.
     */
    public void onEnable() {
        Metrics.addMetric(this, "XXXX-XXXX-XXXX-XXXX");
        file = new File(getDataFolder(), "config.yml");
        fileStorage = new File(getDataFolder(), "storage.yml");
        config = new YamlConfiguration();
        storage = new YamlConfiguration();
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            // Copies the bundled default config.yml out of the plugin jar without overwriting.
            saveResource("config.yml", false);
        }
        if (!fileStorage.exists()) {
            file.getParentFile().mkdirs();
            try {
                fileStorage.createNewFile();
            } catch(IOException e) {}
        }
        try {
            config.load(file);
        } catch(Exception e) {
            getLogger().log(Level.WARNING, "Could not load config.yml, exception: " + e.getCause());
            getLogger().log(Level.WARNING, "Report this to Marlowe:");
            e.printStackTrace();
        }
        try {
            storage.load(fileStorage);
        } catch(Exception e) {
            getLogger().log(Level.WARNING, "Could not load storage.yml, exception: " + e.getCause());
            getLogger().log(Level.WARNING, "Report this to Marlowe:");
            e.printStackTrace();
        }
        // getKeys(false) yields only the top-level feature keys, not their nested settings.
        for (String s : config.getKeys(false)) {
            if (config.getBoolean(s + ".disableFlightOnEntry", false)) {
                enableMoveCheck = true;
                break;
            }
        }
        Bukkit.getPluginManager().registerEvents(this, this);
        // Periodically persist the toggle storage
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread, first after 20*60 = 1200 ticks and then every 2400
                    // ticks, about one and two minutes at 20 ticks per second.
                    storage.save(fileStorage);
                } catch(Exception e) {}
            }

        }.runTaskTimerAsynchronously(this, 20*60, 20*60*2);
        new SpigotUpdater(this, 48717, "sbcmdtoggle");
    }

    /**
     * Returns null when there is no island or any exception occurs, a new empty list when the
     * owner has no entry, otherwise the stored list; onCommand changes the returned list and
     * writes it back with storage.set.
     */
    public List<String> getDisabled(Island island) {
        try {
            return (island == null)
                    ? null
                    : storage.contains(island.getOwner().toString())
                        ? storage.getStringList(island.getOwner().toString()) : new ArrayList<>();
        } catch(Exception e) { return null; }
    }

    /**
     * Resolves the island containing the player's current location; callers treat null as standing
     * off any island.
     */
    public Island getIslandAt(Player player) {
        return ASkyBlockAPI.getInstance().getIslandAt(player.getLocation());
    }

    /**
     * True if the player holds the feature's bypassPermission (default "asadmin.bypass." plus the
     * lowercased key, so "Fly" gives asadmin.bypass.fly), is owner or member of the island they
     * stand on, or has a coop island location resolving to that same island.
     */
    public boolean bypasses(Player player, String identifier) {
        if (player.hasPermission(config.getString(identifier + ".bypassPermission", "asadmin.bypass." + identifier.toLowerCase()))) {
            return true;
        } else {
            if (getIslandAt(player).getOwner().equals(player.getUniqueId()) || getIslandAt(player).getMembers().contains(player.getUniqueId())) {
                return true;
            } else {
                List<Location> locationList = ASkyBlockAPI.getInstance().getCoopIslands(player);
                for (Location loc : locationList) {
                    if (ASkyBlockAPI.getInstance().getIslandAt(loc).equals(getIslandAt(player))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Translates '&' colour codes, so "&cNo" is shown as red "No".
     */
    public void message(Player player, String message) {
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    /**
     * LOWEST priority runs before other listeners, so the cancellation is in place before they see
     * the command.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onCommand(PlayerCommandPreprocessEvent e) {
        String command = e.getMessage();
        List<String> disabled = getDisabled(getIslandAt(e.getPlayer()));
        for (String s : config.getKeys(false)) {
            // Off an island, or when the disabled list is null, the loop stops and no command is
            // blocked.
            if (disabled != null && getIslandAt(e.getPlayer()) != null) {
                for (String s1 : config.getStringList(s + ".denyCommands")) {
                    // Matches the whole command or the command followed by a space, ignoring case:
                    // entry "fly" matches "/FLY" and "/fly on" but not "/flyspeed".
                    if (command.equalsIgnoreCase("/" + s1.toLowerCase()) || command.toLowerCase().startsWith("/" + s1.toLowerCase() + " ")) {
                        if (disabled.contains(s)) {
                            if (!bypasses(e.getPlayer(), s)) {
                                e.setCancelled(true);
                                message(e.getPlayer(), config.getString(s + ".denyMessage", "&c" + s1 + " is disabled on this island."));
                                return;
                            }
                        }
                    }
                }
            } else {
                break;
            }
        }
        // Only island subcommands go on to toggle handling.
        if (!command.toLowerCase().startsWith("/is ") && !command.toLowerCase().startsWith("/island ")) return;
        // Example: "/is pvp on" becomes "pvp on", then "pvp".
        command = (command.startsWith("/island ")) ? command.replaceFirst("/island ", "") : command.replaceFirst("/is ", "");
        if (command.contains(" ")) command = command.split(" ")[0];
        // Built-in island subcommands are left for the island plugin to handle.
        for (String s : DO_NOT_OVERRIDE) {
            if (s.equalsIgnoreCase(command)) {
                return;
            }
        }
        for (String s : config.getKeys(false)) {
            // The subcommand must equal toggleCommand exactly, including case.
            if (config.getString(s + ".toggleCommand").equals(command)) {
                // Cancelled before the checks below, so a toggle subcommand never reaches the
                // island plugin even when refused.
                e.setCancelled(true);
                if (getIslandAt(e.getPlayer()) == null) {
                    message(e.getPlayer(), "&cYou must be on an island to perform that command.");
                    return;
                }
                if (config.getString(s + ".usePermission") != null) {
                    if (!e.getPlayer().hasPermission(config.getString(s + ".usePermission"))) {
                        message(e.getPlayer(), "&cInsufficient permission.");
                        return;
                    }
                }
                // Only members, the owner, or holders of asadmin.usetogglecommands may toggle.
                if (!getIslandAt(e.getPlayer()).getMembers().contains(e.getPlayer().getUniqueId()) && !getIslandAt(e.getPlayer()).getOwner().equals(e.getPlayer().getUniqueId()) && !e.getPlayer().hasPermission("asadmin.usetogglecommands")) {
                    message(e.getPlayer(), "&c&l> You must be on your own island to perform that command.");
                    break;
                }
                // Flips the feature: if present it is removed with the toggleOff message,
                // otherwise added with toggleOn.
                if (disabled.contains(s)) {
                    disabled.remove(s);
                    message(e.getPlayer(), config.getString(s + ".messages.toggleOff", "&c'" + s + "' has been enabled."));
                } else {
                    disabled.add(s);
                    message(e.getPlayer(), config.getString(s + ".messages.toggleOn", "&c'" + s + "' has been disabled."));
                }
                // Stored under the owner's UUID; an empty list is stored as null, removing the
                // key, so getDisabled later returns a new empty list.
                storage.set(getIslandAt(e.getPlayer()).getOwner().toString(), disabled.isEmpty() ? null : disabled);
                break;
            }
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        try {
            if (!enableMoveCheck) return;
            if (!e.getPlayer().getAllowFlight()) return;
            // At most one check per player per 10*1000 = 10000 ms; the time is set before the
            // island lookup, so players off islands also wait.
            if (nextCheck.containsKey(e.getPlayer())) {
                if (nextCheck.get(e.getPlayer()) > System.currentTimeMillis()) return;
            }
            nextCheck.put(e.getPlayer(), System.currentTimeMillis()+1000*10);
            if (getIslandAt(e.getPlayer()) == null) return;
            // Each disabled key is matched case-insensitively to a feature with
            // disableFlightOnEntry; players without bypass lose flight and get the deny message.
            // Any exception here is swallowed.
            for (String s : getDisabled(getIslandAt(e.getPlayer()))) {
                for (String s1 : config.getKeys(false)) {
                    if (!s.equalsIgnoreCase(s1)) continue;
                    if (!config.getBoolean(s1 + ".disableFlightOnEntry", false)) continue;
                    if (bypasses(e.getPlayer(), s1)) continue;
                    e.getPlayer().setAllowFlight(false);
                    message(e.getPlayer(), config.getString(s1 + ".denyMessage", "&c" + s1 + " is disabled on this island."));
                }
            }
        } catch(Exception e1) {}
    }

    @EventHandler
    public void islandDelete(IslandDeleteEvent e) {
        // Deleting an island drops the owner's stored entry.
        storage.set(e.getPlayerUUID().toString(), null);
    }

    @EventHandler
    public void islandTransfer(TeamLeaveEvent e) {
        // The old leader's list is read before their key is cleared, so the toggles move to the
        // event's player UUID.
        storage.set(e.getPlayer().toString(), storage.getStringList(e.getOldTeamLeader().toString()));
        storage.set(e.getOldTeamLeader().toString(), null);
    }

    @EventHandler
    public void onCoopRemove(CoopLeaveEvent e) {
        // Only online players can have flight changed.
        if (Bukkit.getPlayer(e.getPlayer()) == null) return;
        if (getIslandAt(Bukkit.getPlayer(e.getPlayer())) == null) return;
        // Applies only when the player stands on the island they left; with coop gone bypasses may
        // now be false, so the onMove flight rules are applied at once.
        if (getIslandAt(Bukkit.getPlayer(e.getPlayer())).equals(e.getIsland())) {
            for (String s : getDisabled(e.getIsland())) {
                for (String s1 : config.getKeys(false)) {
                    if (!s.equalsIgnoreCase(s1)) continue;
                    if (!config.getBoolean(s1 + ".disableFlightOnEntry", false)) continue;
                    if (bypasses(Bukkit.getPlayer(e.getPlayer()), s1)) continue;
                    Bukkit.getPlayer(e.getPlayer()).setAllowFlight(false);
                    message(Bukkit.getPlayer(e.getPlayer()), config.getString(s1 + ".denyMessage", "&c" + s1 + " is disabled on this island."));
                }
            }
        }
    }

}
