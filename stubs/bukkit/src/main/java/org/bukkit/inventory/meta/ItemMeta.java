/* Stand-in of the Bukkit API: an item's display name and lore. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public boolean equals(Object o) {
		// Equality here compares only the display name and lore, while CraftBukkit's item meta
		// also compares enchantments and other stored properties.
		return o instanceof ItemMeta && String.valueOf(displayName).equals(String.valueOf(((ItemMeta) o).displayName))
				&& String.valueOf(getLore()).equals(String.valueOf(((ItemMeta) o).getLore()));
	}

	@Override
	public int hashCode() {
		return String.valueOf(displayName).hashCode();
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta meta = (ItemMeta) super.clone();
			meta.setLore(lore);
			return meta;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
