/* Stand-in of the Bukkit API: a player clicks a slot of the inventory they have open; not cancelled, they take its stack. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event implements Cancellable {
	private final InventoryView view;
	private final HumanEntity whoClicked;
	private final Inventory clicked;
	private final int slot;
	private boolean cancel;

	public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, Inventory clicked, int slot) {
		this.view = view;
		this.whoClicked = whoClicked;
		this.clicked = clicked;
		this.slot = slot;
	}

	public InventoryView getView() {
		return view;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public int getSlot() {
		return slot;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
