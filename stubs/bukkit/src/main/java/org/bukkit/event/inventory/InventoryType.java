/* Stand-in of the Bukkit API: the kinds of inventory. */
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, HOPPER, PLAYER
}
