/*
 * Cancels crafting of any result whose material and data appear in the config list blocked, and
 * lets other code add or remove entries. The static plugin field is set in onEnable, so the static
 * methods work only after enabling. Add and remove rewrite the whole list and save the config at
 * once.
 */
package co.uk.calvario.plugin.anticraft;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    private static Main plugin;

    @Override
    public void onEnable() {
        plugin = this;
        this.getCommand("anticraft").setExecutor(new Command());
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @EventHandler(ignoreCancelled = true)
    public void onCraft(CraftItemEvent e) {
        if (isBlocked(e.getCurrentItem())) {
            e.setCancelled(true);
        }
    }

    public static boolean isBlocked(ItemStack item) {
        // A missing blocked key gives an empty list, so nothing is blocked.
        return plugin.getConfig().getStringList("blocked").contains(toConfigString(item));
    }

    public static void add(ItemStack item) {
        List<String> blocked = plugin.getConfig().getStringList("blocked");
        // There is no duplicate check: adding an item twice stores it twice, and each call to
        // remove drops only one copy.
        blocked.add(toConfigString(item));
        plugin.getConfig().set("blocked", blocked);
        plugin.saveConfig();
    }

    public static void remove(ItemStack item) {
        List<String> blocked = plugin.getConfig().getStringList("blocked");
        blocked.remove(toConfigString(item));
        plugin.getConfig().set("blocked", blocked);
        plugin.saveConfig();
    }

    // Material and data, e.g. STAINED_GLASS:14
    @SuppressWarnings("deprecation")
    public static String toConfigString(ItemStack item) {
        return item.getType().name() + ":" + item.getDurability();
    }
}
