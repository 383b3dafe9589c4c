/*
 * Adds one extra item wherever a block whose material name contains GLASS is broken, so panes and
 * stained glass count too. The item is built from the block's type and data, and the event and the
 * block's usual drops are left as they are.
 */
package co.uk.calvario.plugin.glassdrop;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class Event implements Listener
{
    // Glass of any kind drops itself, colour (data) and all
    @SuppressWarnings("deprecation")
    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e)
    {
        Block block = e.getBlock();
        if (block.getType().name().contains("GLASS"))
        {
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType(), 1, block.getData()));
        }
    }
}
