/* Stand-in of the Bukkit API: a player takes the result out of a crafting grid; not cancelled, it goes to their inventory. */
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends Event implements Cancellable {
	private final ItemStack result;
	private boolean cancel;

	public CraftItemEvent(ItemStack result) {
		this.result = result;
	}

	/** The crafted result. */
	public ItemStack getCurrentItem() {
		return result;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
