/* Stand-in of the Bukkit API: a human: their inventory, the item in hand and the inventory they have open. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity {
	private final PlayerInventory inventory = new PlayerInventory(this);
	private InventoryView openInventory;

	protected HumanEntity(Location location) {
		super(location, EntityType.PLAYER);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public InventoryView getOpenInventory() {
		return openInventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		openInventory = new InventoryView(inventory, this);
		return openInventory;
	}
}
