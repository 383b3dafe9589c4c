/* Stand-in of the Bukkit API: an inventory of slots, with a title. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final String title;
	private final ItemStack[] contents;

	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	/** Who has it open (nobody for a chest or hopper here). */
	public List<HumanEntity> getViewers() {
		return new ArrayList<HumanEntity>();
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item == null || item.getAmount() <= 0 ? null : item.clone();
	}

	/** Adds the stacks, topping up similar ones first, then into empty slots; gives back what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int left = items[i].getAmount();
			for (int pass = 0; pass < 2 && left > 0; pass++) {
				for (int slot = 0; slot < contents.length && left > 0; slot++) {
					ItemStack here = contents[slot];
					if (pass == 0 ? here != null && here.isSimilar(items[i]) : here == null) {
						int room = items[i].getMaxStackSize() - (here == null ? 0 : here.getAmount());
						int moved = Math.max(0, Math.min(room, left));
						if (here == null && moved > 0) {
							here = items[i].clone();
							here.setAmount(0);
							contents[slot] = here;
						}
						if (here != null) {
							here.setAmount(here.getAmount() + moved);
						}
						left -= moved;
					}
				}
			}
			if (left > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(left);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	/** As the console prints it: each filled slot with its stack. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				text.append(text.length() > 0 ? ", " : "").append(slot).append(' ').append(contents[slot]);
			}
		}
		return text.length() == 0 ? "empty" : text.toString();
	}
}
