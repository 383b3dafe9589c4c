/* Stand-in of the Bukkit API: a player's 36 slots; the item in hand is slot 0. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(InventoryType.PLAYER, 36, "Inventory");
	}

	public ItemStack getItemInHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR, 0) : getItem(0);
	}

	public void setItemInHand(ItemStack stack) {
		setItem(0, stack);
	}
}
