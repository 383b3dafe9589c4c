/* Stand-in of the Bukkit API: the server is about to merge an item entity into a similar one next to it. */
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ItemMergeEvent extends Event implements Cancellable {
	private final Item entity;
	private final Item target;
	private boolean cancel;

	public ItemMergeEvent(Item item, Item target) {
		this.entity = item;
		this.target = target;
	}

	public Item getEntity() {
		return entity;
	}

	public Item getTarget() {
		return target;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
