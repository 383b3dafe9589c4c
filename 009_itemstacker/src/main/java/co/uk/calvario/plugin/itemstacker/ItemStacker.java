/*
 * Keeps each loose item entity holding one item while a custom name, built from the configured
 * template, carries the real count, and parses that count back out of the name whenever items
 * merge or are picked up. A repeating task started in the constructor names unnamed items in every
 * world. A new drop is merged into a similar item nearby, and vanilla merges are cancelled and
 * redone through merge(Item, Item). Pickups check room with getSpaceFor and hand items over with
 * give. Items with NoPickup metadata are skipped by the task, init and both merge methods.
 */
package co.uk.calvario.plugin.itemstacker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ItemStacker implements Listener {

	/**
	 * Half-width of the box searched around a new drop on each axis, from options.mergeRange with
	 * a default of 4.
	 */
	private int mergeRange;
	/**
	 * Name template with colour codes already translated: %amt% marks the count and %item% the
	 * item's name, and the count is later recovered by removing the template text on each side of
	 * %amt%.
	 */
	private String itemName;
	
	/**
	 * Reads Main.config, so the config must be loaded before this runs; the timer first runs after
	 * 20 ticks and then every options.checkForNearbyItemsEveryXSeconds times 20 ticks, so 5 gives
	 * 100 ticks.
	 */
	public ItemStacker() {
		// Periodically give every loose item its stack name.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				for(World world : Bukkit.getWorlds()) {
					for(Item item : world.getEntitiesByClass(Item.class)) {
						if(item.hasMetadata("NoPickup")) continue;
						// An unnamed item has not been converted yet, so init moves its count into
						// the name.
						if(item.getCustomName() == null) {
							init(item);
						}
						item.setCustomNameVisible(true);
					}
				}
			}
		}.runTaskTimer(Main.main, 20L, 20L * Main.config.getInt("options.checkForNearbyItemsEveryXSeconds"));
		this.mergeRange = Main.config.getInt("options.mergeRange", 4);
		this.itemName = trans(Main.config.getString("options.itemName", "&e&l%amt%x %item%"));
	}

	/*
	 * Translation from string color code & to ChatColor.
	 */
	
	private String trans(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}
	
	/* 
	 * Gets actual item name
	 */
	
	private String name(ItemStack itemStack) {
		// A custom display name takes priority over the material name.
		if(itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
			return itemStack.getItemMeta().getDisplayName();
		} else {
			// Builds a title-cased name from the material, so LEGACY_IRON_INGOT becomes IRON INGOT
			// and then Iron Ingot, and STONE becomes Stone.
			String name = itemStack.getType().name().replace("LEGACY_", "").replace("_", " ");
			if(!name.contains(" ")) return name.substring(0, 1) + name.substring(1).toLowerCase();
			String toReturn = "";
			for(String word : name.split(" ")) {
				toReturn += " " + word.substring(0, 1) + word.substring(1).toLowerCase();
			}
			return toReturn.substring(1);
		}
	}
	
	/*
	 * Check for items when they drop an item
	 */
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onDrop(PlayerDropItemEvent e) {
		// Searches mergeRange blocks each way, and the break means only the first similar item
		// found is merged with, so each drop merges at most once.
		for(Entity entity : e.getItemDrop().getNearbyEntities(mergeRange, mergeRange, mergeRange)) {
			if(entity.getType() != EntityType.DROPPED_ITEM) continue;
			Item item = (Item) entity;
			if(item.getItemStack().isSimilar(e.getItemDrop().getItemStack())) {
				merge(item, e.getItemDrop());
				break;
			}
		}
		// The name takes the count before the stack is cut to one, so dropping 16 torches leaves
		// one torch in the entity and 16 in its name.
		e.getItemDrop().setCustomName(itemName.replace("%amt%", e.getItemDrop().getItemStack().getAmount() + "").replace("%item%", name(e.getItemDrop().getItemStack())));
		e.getItemDrop().setCustomNameVisible(true);
		ItemStack item = e.getItemDrop().getItemStack();
		item.setAmount(1);
		e.getItemDrop().setItemStack(item);
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onPickup(PlayerPickupItemEvent e) {
		if(e.getItem().getCustomName() == null) return;
		// The vanilla pickup is cancelled so the player gets the count in the name, not the single
		// item in the entity.
		e.setCancelled(true);
		ItemStack item = e.getItem().getItemStack().clone();
		// Swaps the item's name back to %item%, then strips the template text before and after
		// %amt%; with '&e&l%amt%x %item%' and a name showing 12x Stone, only 12 is left, and any
		// other leftover text makes parseInt throw.
		item.setAmount(Integer.parseInt(e.getItem().getCustomName().replace(name(item), "%item%").replace(itemName.split("%amt%")[0], "").replace(itemName.split("%amt%")[1], "")));
		int space = getSpaceFor(e.getPlayer().getInventory(), item);
		if(space == 0) return;
		if(space >= item.getAmount()) {
			e.getItem().remove();
			give(e.getPlayer().getInventory(), item);
		} else {
			// With 100 named and room for 64, the player gets 64 and the entity is renamed to 36.
			int remaining = item.getAmount() - space;
			item.setAmount(space);
			give(e.getPlayer().getInventory(), item);
			// The stored stack goes back to one item, keeping one item per entity.
			item.setAmount(1);
			e.getItem().setCustomName(itemName.replace("%amt%", remaining + "").replace("%item%", name(item)));
			e.getItem().setItemStack(item);
		}
	}

	@EventHandler
	public void onInvPickup(InventoryPickupItemEvent e) {
		if(e.getItem().getCustomName() == null) init(e.getItem());
		ItemStack item = e.getItem().getItemStack().clone();
		// One less than the named count is given here because the uncancelled event moves the
		// entity's own item too, so a name of 10 gives 9.
		item.setAmount(Integer.parseInt(e.getItem().getCustomName().replace(name(item), "%item%").replace(itemName.split("%amt%")[0], "").replace(itemName.split("%amt%")[1], "")) - 1);
		int space = getSpaceFor(e.getInventory(), item);
		if(space == 0) return;
		// Strictly greater: with equal space, say 9 and 9, the split branch gives 9 and leaves the
		// entity named with 1.
		if(space > item.getAmount()) {
			give(e.getInventory(), item);
			e.getItem().remove();
		} else {
			int remaining = item.getAmount() - space + 1; // the full hopper leaves the entity's own item too
			item.setAmount(space);
			give(e.getInventory(), item);
			item.setAmount(1);
			e.getItem().setCustomName(itemName.replace("%amt%", remaining + "").replace("%item%", name(item)));
			e.getItem().setItemStack(item);
		}
	}
	
	/*
	 * Ensure item merging is done through our plugin.
	 */
	
	@EventHandler
	public void merge(ItemMergeEvent e) {
		if(e.getTarget().hasMetadata("NoPickup") || e.getEntity().hasMetadata("NoPickup")) {
			e.setCancelled(true); // Items flagged NoPickup never merge.
			return;
		}
		// Vanilla merges are cancelled so the counts in the names are summed, not the stack
		// amounts.
		e.setCancelled(true);
		merge(e.getTarget(), e.getEntity());
	}
	
	
	/**
	 * Turns a stack of 32 into one item named with 32; because a converted item holds one, callers
	 * only use this when the name is still null.
	 */
	private void init(Item itemEntity) {
		if(itemEntity.hasMetadata("NoPickup")) return;
		ItemStack stack = itemEntity.getItemStack();
		int amt = stack.getAmount();
		stack.setAmount(1);
		itemEntity.setItemStack(stack);
		itemEntity.setCustomName(itemName.replace("%amt%", amt + "").replace("%item%", name(itemEntity.getItemStack())));
		itemEntity.setCustomNameVisible(true);
	}
	
	/**
	 * Converts both items first so both names can be parsed, adds the counts, say 12 and 5 into
	 * 17, then removes source; source is parsed with target's item name, so both must show the
	 * same name.
	 */
	public void merge(Item target, Item source) {
		if(target.hasMetadata("NoPickup") || source.hasMetadata("NoPickup")) return; // Items flagged NoPickup never merge.
		if(target.getCustomName() == null) init(target);
		if(source.getCustomName() == null) init(source);
		int amt = Integer.parseInt(target.getCustomName().replace(name(target.getItemStack()), "%item%").replace(itemName.split("%amt%")[0], "").replace(itemName.split("%amt%")[1], "")) + Integer.parseInt(source.getCustomName().replace(name(target.getItemStack()), "%item%").replace(itemName.split("%amt%")[0], "").replace(itemName.split("%amt%")[1], ""));
		target.setCustomName(itemName.replace("%amt%", amt + "").replace("%item%", name(target.getItemStack())));
		target.setCustomNameVisible(true);
		source.remove();
	}
	
	// Adds the stack in chunks no larger than its max stack size.
	public static boolean give(Inventory inventory, ItemStack item) {
	    int max = item.getMaxStackSize();
	    if (item.getAmount() <= max) {
	        inventory.addItem(item);
	        return true;
	    }
	    // For 150 items with a max of 64 this gives two full stacks and a remainder of 22.
	    int amountOfMaxStacksToGive = item.getAmount() / max;
	    int remainder = item.getAmount() - (max * amountOfMaxStacksToGive);
	    item.setAmount(max);
	    for (int g = 0; g < amountOfMaxStacksToGive; g++) {
	        inventory.addItem(item);
	    }
	    if (remainder > 0) {
	        item.setAmount(remainder);
	        inventory.addItem(item);
	    }
	    // Refreshes viewers so open inventories show the items; any exception here, such as a
	    // viewer that is not a Player, is swallowed, and true is returned either way.
	    try {
			for(HumanEntity h : inventory.getViewers()) {
				((Player) h).updateInventory();
			}
			return true;
		} catch (Exception e) {
			return true;
		}
	}
	
	/**
	 * Adds a full stack for each empty slot and max minus amount for each similar slot, so one
	 * empty slot and one holding 40 of 64 give 64 + 24 = 88; a null item gives 0.
	 */
	public static int getSpaceFor(Inventory inventory, ItemStack item) {
		if(item == null) return 0;
		int amount = 0;
		for(int i = 0; i < inventory.getSize(); i++) {
			ItemStack slot = inventory.getItem(i);
			if(slot == null) {
				amount += item.getMaxStackSize();
			} else {
				if(slot.isSimilar(item)) {
					amount += (slot.getMaxStackSize() < slot.getAmount() ? 0 : slot.getMaxStackSize()) - slot.getAmount();
				}
			}
		}
		return amount;
	}
	
}
