/*
 * Serves the rewards GUI and its claims. A nine-slot inventory with a weekly and a monthly item
 * opens when the command is run with no arguments or when a player right-clicks one of the
 * configured blocks. Clicking an item whose stored next-claim time has passed stores the next
 * boundary (the coming Monday or the first of next month), saves storage, runs the configured
 * console commands and reopens the GUI. Any command argument reloads both YAML files and the block
 * list instead. All settings and claim times live in the static Main.config and Main.storage, so
 * Main must load them before this class is constructed.
 */
package co.uk.calvario.plugin.timedrewards;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Cmd implements CommandExecutor, Listener {

	/**
	 * Reward blocks parsed from "world;x;y;z" entries; right-clicks are matched against this list
	 * by Block equality.
	 */
	private List<Block> blocks;
	private String[] blank;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Cached claim boundaries in epoch millis, reused until the current time passes them.
	 */
	private long nextMonth, nextWeek;
	
	protected Cmd() {
		blank = new String[0];
		blocks = new ArrayList<Block>();
		// The outer catch also swallows a failure to read the block list at all, leaving the list
		// empty.
		try {
			for (String s : Main.config.getStringList("blocks")) {
				try {
					String[] d = s.split(";");
					// An unloaded world makes getWorld return null, a short entry overruns the
					// array, and a non-integer coordinate fails parsing; each of these skips only
					// that entry, e.g. "world;10;64;-5" is kept while "world;10;64" is logged.
					blocks.add(Bukkit.getWorld(d[0]).getBlockAt(Integer.parseInt(d[1]), Integer.parseInt(d[2]), Integer.parseInt(d[3])));
				} catch (Exception e) {
					System.out.println("[TimedRewards] Invalid reward block '" + s + "' (world;x;y;z of a loaded world)");
				}
			}
		} catch (Exception e) {}
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any argument at all, whatever its text, means reload.
		if (args.length > 0) {
			if (!sender.hasPermission("timedrewards.admin")) {
				sender.sendMessage(trans(Main.config.getString("misc.noPermission", "&cInsufficient permission.")));
				return false;
			}
			try {
				Main.config.load(Main.configFile);
				Main.storage.load(Main.storageFile);
				// Rebuilt from the reloaded config with the same parsing and skipping rules as the
				// constructor.
				blocks.clear();
				for (String s : Main.config.getStringList("blocks")) {
					try {
						String[] d = s.split(";");
						blocks.add(Bukkit.getWorld(d[0]).getBlockAt(Integer.parseInt(d[1]), Integer.parseInt(d[2]), Integer.parseInt(d[3])));
					} catch (Exception e) {
						System.out.println("[TimedRewards] Invalid reward block '" + s + "' (world;x;y;z of a loaded world)");
					}
				}
				sender.sendMessage(trans(Main.config.getString("misc.configReloaded", "&aConfig reloaded.")));
				return true;
			} catch (Exception e) {
				sender.sendMessage(trans("&cThere is an error in your config.yml or storage.yml file. Check console."));
			}
			return true;
		}
		// A console sender without arguments gets no GUI and no message.
		if (!(sender instanceof Player)) return true;
		Player player = (Player) sender;
		// This title is how onInventoryClick recognises the GUI later.
		Inventory inv = Bukkit.createInventory(null, 9, trans(Main.config.getString("misc.guiTitle", "&4&lYour rewards")));
		inv.setItem(Main.config.getInt("weekly.guiItem.slot", 2), generate("weekly", player));
		// Monthly is placed second, so if both slots are configured the same the monthly item
		// replaces the weekly one.
		inv.setItem(Main.config.getInt("monthly.guiItem.slot", 6), generate("monthly", player));
		player.openInventory(inv);
		return true;
	}
	
	@EventHandler
	public void onBlockClick(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getClickedBlock() == null) return;
		if (blocks.contains(e.getClickedBlock())) {
			e.setCancelled(true);
			// Empty arguments route to the GUI branch rather than reload; cmd and label are never
			// read there.
			onCommand(e.getPlayer(), null, null, blank);
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Every view with this exact title is cancelled, so nothing can be taken from the GUI.
		if (!e.getView().getTitle().equals(trans(Main.config.getString("misc.guiTitle", "&4&lYour rewards")))) return;
		e.setCancelled(true);
		// Only clicks in the nine-slot chest itself are handled; clicks in the player's own
		// inventory are cancelled but ignored.
		if (e.getClickedInventory() == null || e.getClickedInventory().getSize() != 9 || e.getClickedInventory().getType() != InventoryType.CHEST) return;
		String type = null;
		// Weekly is tested first, so it wins when both slots coincide.
		if (e.getSlot() == Main.config.getInt("weekly.guiItem.slot", 2)) {
			type = "weekly";
		} else if (e.getSlot() == Main.config.getInt("monthly.guiItem.slot", 6)) {
			type = "monthly";
		}
		if (type != null) {
			Player player = (Player) e.getWhoClicked();
			// A player with no stored entry counts as claimable.
			if (timeLeft(type, player) <= 0) {
				// The storage key is "<uuid>.weekly" or "<uuid>.monthly", holding the millis at
				// which the next claim opens.
				Main.storage.set(player.getUniqueId().toString()+"."+type, type.equals("weekly") ? nextWeek() : nextMonth());
				try {
					Main.storage.save(Main.storageFile);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				for (String s : Main.config.getStringList(type+".claimCommands")) {
					// Commands of the form "[permission] command" only run if the player has that permission
	        		if (s.startsWith("[") && s.split(" ").length > 1) {
	        	        // For "[vip.bonus] give %player% diamond 1" the permission is "vip.bonus"
	        	        // (9 chars), and substring(12) skips both brackets and the space, leaving
	        	        // "give %player% diamond 1".
	        	        String perm = s.split(" ")[0].replace("[", "").replace("]", "");
	        		    if (!player.hasPermission(perm)) continue;
	        		    s = s.substring(perm.length()+3);
	        		}
	        		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", player.getName()));
	        	}
				// Reopening rebuilds the items, so the claimed variant appears at once.
				onCommand(player, null, null, blank);
			} else {
				player.sendMessage(trans(Main.config.getString(type+".claimFail", "&cYou have already claimed this reward. Come back in &e%time%&c!")).replace("%time%", formatTime(timeLeft(type, player))));
			}
		}
	}
	
	private long nextMonth() {
		if (nextMonth < System.currentTimeMillis()) {
			calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, 1);
			// Gives midnight on the 1st of the following month in the server's default time zone,
			// e.g. any day in March yields 1 April 00:00:00.000.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			return nextMonth = calendar.getTimeInMillis();
		}
		return nextMonth;
	}

	private long nextWeek() {
		if (nextWeek < System.currentTimeMillis()) {
			calendar = Calendar.getInstance();
			// With Monday as the first day, setting DAY_OF_WEEK picks the Monday of the week seven
			// days ahead: a Wednesday yields the Monday five days later, and a Sunday yields the
			// next day.
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			calendar.add(Calendar.DAY_OF_MONTH, 7);
		    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		    calendar.set(Calendar.HOUR_OF_DAY, 0);
		    calendar.set(Calendar.MINUTE, 0);
		    calendar.set(Calendar.SECOND, 0);
		    calendar.set(Calendar.MILLISECOND, 0);
		    return nextWeek = calendar.getTimeInMillis();
		}
		return nextWeek;
	}
	
	private ItemStack generate(String type, Player player) {
		boolean canClaim = timeLeft(type, player) <= 0;
		// The type becomes a config prefix such as "weekly.guiItem."; timeLeft strips it back off.
		type += "."+(canClaim ? "guiItem." : "guiItemClaimed.");
		ItemStack item;
		try {
			@SuppressWarnings("deprecation")
			Material mat = Material.valueOf(Main.config.getString(type+"item").toUpperCase().replace(" ", "_"));
			item = new ItemStack(mat, 1, (short) Main.config.getInt(type+"data", 0));
		} catch (Exception e) {
			item = new ItemStack(Material.BARRIER);
		}
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(trans(Main.config.getString(type+"name")));
		List<String> lore = Main.config.getStringList(type+"lore");
		for (int i=0; i<lore.size(); i++) {
			// %time% in each lore line becomes the remaining time, which shows "0 seconds" while
			// the reward is claimable.
			lore.set(i, trans(lore.get(i).replace("%time%", formatTime(timeLeft(type, player)))));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	private String trans(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	private long timeLeft(String type, Player player) {
		// Strips the suffixes added by generate so that both forms map to the same storage key.
		type = type.replace(".guiItemClaimed.", "").replace(".guiItem.", "");
		// A missing entry defaults to now, giving zero or a few negative millis.
		return (Main.storage.getLong(player.getUniqueId().toString()+"."+type, System.currentTimeMillis())) - System.currentTimeMillis();
	}
	
	private String formatTime(long millis) {
		Duration d = Duration.ZERO.plusMillis(millis);
		// Months are fixed 30-day blocks; 90061000 ms is 90061 s, so it splits into 1 day, 1 hour,
		// 1 minute and 1 second.
		long months = d.toDays() / 30, days = d.toDays() % 30, hours = d.toHours() % 24, minutes = d.toMinutes() % 60, seconds = d.getSeconds() % 60;
		// Zero or negative input, i.e. an already claimable reward, returns "0 seconds".
		if (months <= 0 && days <= 0 && hours <= 0 && minutes <= 0 && seconds <= 0) return "0 seconds";
		String time = "";
		if (months > 0) {
			time += ", "+months+" month"+(months > 1 ? "s" : "");
		}
		if (days > 0) {
			time += ", "+days+" day"+(days > 1 ? "s" : "");
		}
		if (hours > 0) {
			time += ", "+hours+" hour"+(hours > 1 ? "s" : "");
		}
		if (minutes > 0) {
			time += ", "+minutes+" minute"+(minutes > 1 ? "s" : "");
		}
		if (seconds > 0) {
			time += ", "+seconds+" second"+(seconds > 1 ? "s" : "");
		}
		// Each part is prefixed with ", ", so only the first separator is dropped, e.g. "1 day, 1
		// hour, 1 minute, 1 second".
		return time.replaceFirst(", ", "");
	}
	
}
