/*
 * Turns a configured set of blocks in the server's first world into regenerating mining spots.
 * onEnable reads Blocks.<key>.x/y/z into the locations list and registers the break handler.
 * onBreak gives the drops straight to the player, downgrades the block one step and cancels the
 * break. A chain of delayed tasks then rebuilds the block upward, and the tasks map holds the
 * pending task for each block so that a new break replaces the old chain.
 */
package co.uk.calvario.plugin.anticraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class BlockRegen extends JavaPlugin implements Listener {

    private List<Block> locations;
    private Map<Block, BukkitTask> tasks;

    @Override
    public void onEnable() {
        this.locations = new ArrayList<>();
        this.tasks = new HashMap<>();

        for(String s : this.getConfig().getConfigurationSection("Blocks").getKeys(false)) {
            locations.add(Bukkit.getWorlds().get(0).getBlockAt(this.getConfig().getInt("Blocks." + s + ".x"), this.getConfig().getInt("Blocks." + s + ".y"), this.getConfig().getInt("Blocks." + s + ".z")));
        }

        Bukkit.getPluginManager().registerEvents(this, this);
    }
    
    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        if(this.locations.contains(e.getBlock())) {
            if(e.getBlock().getType() == Material.BEDROCK) {
                return;
            }

            // Drops are worked out from the current type before it is changed, and go straight
            // into the inventory because the event is cancelled below.
            for(ItemStack item : e.getBlock().getDrops()) {
                e.getPlayer().getInventory().addItem(item);
            }

            // Downgrade ladder: IRON_ORE becomes COAL_ORE, COAL_ORE becomes STONE, STONE becomes
            // COBBLESTONE, and any other type becomes BEDROCK, which the check above makes
            // unbreakable until it regenerates.
            Material last = e.getBlock().getType();

            if(last == Material.IRON_ORE) {
                e.getBlock().setType(Material.COAL_ORE);
            } else if(last == Material.COAL_ORE) {
                e.getBlock().setType(Material.STONE);
            } else if(last == Material.STONE) {
                e.getBlock().setType(Material.COBBLESTONE);
            } else {
                e.getBlock().setType(Material.BEDROCK);
            }

            // The pending chain is cancelled so a block never has two tasks rewriting it.
            if(this.tasks.containsKey(e.getBlock())) {
                this.tasks.get(e.getBlock()).cancel();
            }

            this.tasks.put(e.getBlock(), this.getRunnable(e.getBlock(), last).runTaskLater(this, 100L));
            e.setCancelled(true);
        }
    }

    /**
     * Inverse of the downgrade in onBreak; any type outside the ladder restarts at COBBLESTONE.
     */
    private Material getLast(Material material) {
        if(material == Material.COBBLESTONE) {
            return Material.STONE;
        } else if(material == Material.STONE) {
            return Material.COAL_ORE;
        } else if(material == Material.COAL_ORE) {
            return Material.IRON_ORE;
        }

        return Material.COBBLESTONE;
    }

    private BukkitRunnable getRunnable(Block block, Material material) {
        JavaPlugin plugin = this;

        return new BukkitRunnable() {
            @Override
            public void run() {
                // Each step waits 100 ticks and climbs through getLast until IRON_ORE. For
                // example, breaking STONE leaves COBBLESTONE, then STONE after 100 ticks, COAL_ORE
                // after 200 and IRON_ORE after 300.
                block.setType(material);

                if(material != Material.IRON_ORE) {
                    tasks.put(block, getRunnable(block, getLast(material)).runTaskLater(plugin, 100L));
                }
            }
        };
    }
}
