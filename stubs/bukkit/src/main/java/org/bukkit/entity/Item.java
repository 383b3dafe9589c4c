/* Stand-in of the Bukkit API: a dropped stack lying in the world. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private ItemStack stack;

	public Item(Location location, ItemStack stack) {
		super(location, EntityType.DROPPED_ITEM);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack.clone();
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack.clone();
	}

	@Override
	public String toString() {
		return "item at " + getLocation() + ": " + stack + (getCustomName() != null ? " named '" + getCustomName() + "'" : "");
	}
}
