/*
 * Handles the ping command. A single "reload" argument re-reads the configuration. No arguments
 * reports the sender's own latency, and any other argument is taken as the name of an online
 * player whose latency is reported. Every reply text comes from the static config held by Main,
 * with its '&' colour codes translated. Latency is read by reflection from the server-side player
 * object.
 */
package co.uk.calvario.plugin.ping;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        // This check comes before the ping.use check, so ping.reload alone is enough to reload.
        // "/ping reload x" has two arguments, so it falls through and "reload" is treated as a
        // player name.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("ping.reload")) {
                sender.sendMessage(trans(Main.config.getString("noPermission")));
                return false;
            }
            try {
                Main.rl();
                sender.sendMessage(ChatColor.GREEN + "The config file has been reloaded and is in action.");
            } catch (Exception e) {
                e.printStackTrace();
                sender.sendMessage(ChatColor.GREEN + "Failed to reload config: " + e.getClass().getCanonicalName() + " (check console)");
            }
            return false;
        }
        
        if (!sender.hasPermission("ping.use")) {
            sender.sendMessage(trans(Main.config.getString("noPermission")));
            return false;
        }
        
        if (args.length == 0) {
            if (!(sender instanceof Player)) {
                // A console or other non-player sender has no connection, so %ping% is replaced
                // with fixed text instead of a number.
                sender.sendMessage(trans(Main.config.getString("ping").replace("%ping%", "You *are* the server - you have 0")));
                return false;
            }
            Player p = (Player) sender;
            sender.sendMessage(trans(Main.config.getString("ping").replace("%ping%", String.valueOf(getPlayerPing(p)))));
            return false;
        }
        
        // Only args[0] is used from here on; any further arguments are ignored.
        if (!sender.hasPermission("ping.other")) {
            sender.sendMessage(trans(Main.config.getString("noPermission")));
            return false;
        }
        
        Player toPing = Bukkit.getPlayer(args[0]);
        if (toPing == null) {
            sender.sendMessage(trans(Main.config.getString("playerNotFound")));
            return false;
        }
        sender.sendMessage(trans(Main.config.getString("pingOther").replace("%player%", toPing.getName()).replace("%ping%", String.valueOf(getPlayerPing(toPing)))));
        return false;
    }
    
    /**
     * Turns '&' colour codes into Bukkit colour codes, so "&aHi" shows as a green "Hi".
     */
    private String trans(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
    
    // Reads the "ping" field of the server-side player handle via reflection
    private int getPlayerPing(Player player) {
        try {
            // Version segment that follows "org.bukkit.craftbukkit." in the server package name
            String version = Bukkit.getServer().getClass().getPackage().getName().substring(23);
            Class<?> craftPlayerClass = Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer");
            Object craftPlayer = craftPlayerClass.getMethod("getHandle").invoke(player);
            // getDeclaredField only finds a field declared on the handle's exact class, not on its
            // superclasses. A missing class, method or field, or a failed cast, lands in the catch
            // below.
            int ping = (Integer) craftPlayer.getClass().getDeclaredField("ping").get(craftPlayer);
            if (Main.config.getBoolean("disableNegative"))
                ping = ping < 0 ? 0 : ping;
            return ping;
        } catch (Exception e) {
            // A failed lookup reports -1, or 0 when disableNegative is true.
            return Main.config.getBoolean("disableNegative") ? 0 : -1;
        }
    }
}
