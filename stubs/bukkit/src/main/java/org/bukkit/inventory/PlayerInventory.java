/* Stand-in of the Bukkit API: a player's 36 slots; the item in hand is slot 0. */
package org.bukkit.inventory;

import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	private final HumanEntity holder;

	public PlayerInventory(HumanEntity holder) {
		super(InventoryType.PLAYER, 36, "Inventory");
		this.holder = holder;
	}

	@Override
	public List<HumanEntity> getViewers() {
		return Collections.singletonList(holder);
	}

	/**
	 * Always slot 0 here, whereas Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR, 0) : getItem(0);
	}

	public void setItemInHand(ItemStack stack) {
		setItem(0, stack);
	}
}
