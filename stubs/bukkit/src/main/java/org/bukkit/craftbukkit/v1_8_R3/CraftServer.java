/*
 * Stand-in of the Minecraft server (craftbukkit 1.8.8): loads plug-ins from their plugin.yml, passes events,
 * runs commands and ticks, and reads one console action a line (see the README); what players and the console
 * are shown is printed one line each.
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Messenger messenger = new Messenger();
	private final ServicesManager servicesManager = new ServicesManager();
	private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();
	private final List<World> worlds = Collections.singletonList(new World("world"));
	private final Map<Block, Inventory> hoppers = new HashMap<Block, Inventory>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final Set<String> notForOps = new HashSet<String>();
	private final List<String> output = Collections.synchronizedList(new ArrayList<String>());
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			for (String line : message.split("\n", -1)) {
				print("[console] " + line);
			}
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** A server whose plug-ins keep their data in FOLDER/plugins/NAME. */
	public CraftServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/** A server in that folder, started with the plug-ins whose main classes these are. */
	public CraftServer(File folder, Class<?>... mains) {
		this(folder);
		start(mains);
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."));
		URL[][] plugins = new URL[args.length][];
		for (int i = 0; i < args.length; i++) {
			List<URL> urls = new ArrayList<URL>();
			for (String entry : args[i].split(File.pathSeparator)) {
				if (!entry.isEmpty()) {
					urls.add(new File(entry).toURI().toURL());
				}
			}
			plugins[i] = urls.toArray(new URL[0]);
		}
		server.start(plugins);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				if (!line.trim().isEmpty()) {
					server.action(line.trim());
				}
			} catch (RuntimeException e) {
				server.print("[console] Cannot do '" + line + "': " + e);
			}
		}
		server.stop();
	}

	/** Everything printed so far, one line each. */
	public List<String> getOutput() {
		return output;
	}

	public synchronized void print(String line) {
		output.add(line);
		System.out.println(line);
	}

	/** Loads the plug-ins whose main classes these are, from the folders or jars that hold them, and enables them. */
	public void start(Class<?>... mains) {
		URL[][] plugins = new URL[mains.length][];
		for (int i = 0; i < mains.length; i++) {
			plugins[i] = new URL[] {mains[i].getProtectionDomain().getCodeSource().getLocation()};
		}
		start(plugins);
	}

	/** Loads a plug-in from each classpath (its plugin.yml is in the first entry), then enables them, dependencies first. */
	public void start(URL[]... plugins) {
		for (URL[] classpath : plugins) {
			load(classpath);
		}
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			enable(plugin, new ArrayList<JavaPlugin>());
		}
	}

	private void enable(JavaPlugin plugin, List<JavaPlugin> seen) {
		if (seen.contains(plugin)) {
			return;
		}
		seen.add(plugin);
		for (String name : plugin.getDescription().getLoadAfter()) {
			JavaPlugin before = pluginManager.getPlugin(name);
			if (before != null) {
				enable(before, seen);
			}
		}
		pluginManager.enablePlugin(plugin);
	}

	/** A plug-in's class loader: its own classpath first, then the other plug-ins' classes (those of its dependencies). */
	private class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL[] classpath) {
			super(classpath, CraftServer.class.getClassLoader());
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return findOwnClass(name);
			} catch (ClassNotFoundException e) {
				for (PluginClassLoader other : loaders) {
					try {
						if (other != this) {
							return other.findOwnClass(name);
						}
					} catch (ClassNotFoundException notThere) {
						// look in the next plug-in
					}
				}
				throw e;
			}
		}

		private Class<?> findOwnClass(String name) throws ClassNotFoundException {
			Class<?> loaded = findLoadedClass(name);
			return loaded != null ? loaded : super.findClass(name);
		}
	}

	private JavaPlugin load(URL[] classpath) {
		PluginClassLoader loader = new PluginClassLoader(classpath);
		loaders.add(loader);
		try {
			URL yml = loader.findResource("plugin.yml");
			if (yml == null) {
				throw new IllegalArgumentException("No plugin.yml in " + Arrays.toString(classpath));
			}
			PluginDescriptionFile description;
			try (InputStream in = yml.openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
			plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
			for (Map.Entry<?, ?> command : description.getCommands().entrySet()) {
				String name = command.getKey().toString().toLowerCase();
				commands.put(name, new PluginCommand(name, (Map<?, ?>) command.getValue(), plugin));
			}
			for (Map.Entry<?, ?> permission : description.getPermissions().entrySet()) {
				if (permission.getValue() instanceof Map && Boolean.FALSE.equals(((Map<?, ?>) permission.getValue()).get("default"))) {
					notForOps.add(permission.getKey().toString().toLowerCase());
				}
			}
			pluginManager.addPlugin(plugin);
			plugin.getLogger().info("Loading " + description.getName() + " v" + description.getVersion());
			return plugin;
		} catch (Exception e) {
			throw new IllegalStateException("Could not load plugin from " + Arrays.toString(classpath), e);
		}
	}

	/** Disables every plug-in, last loaded first. */
	public void stop() {
		List<JavaPlugin> plugins = pluginManager.getPlugins();
		Collections.reverse(plugins);
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
	}

	/** Whether ops hold the node: all but those a loaded plugin.yml declares default: false. */
	public boolean isOpNode(String node) {
		return !notForOps.contains(node.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public String getVersion() {
		return "git-Bukkit-stand-in (MC: " + System.getProperty("bukkit.version", "1.8.8") + ")";
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(InventoryType.CHEST, size, title);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public List<CraftPlayer> getOnlinePlayers() {
		List<CraftPlayer> online = new ArrayList<CraftPlayer>();
		for (CraftPlayer player : players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online;
	}

	/** The online player of that name (any case), else the first whose name starts so. */
	public CraftPlayer getPlayer(String name) {
		for (CraftPlayer player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		for (CraftPlayer player : getOnlinePlayers()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public CraftPlayer getPlayer(java.util.UUID id) {
		for (CraftPlayer player : getOnlinePlayers()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public int broadcast(String message, String permission) {
		int count = 0;
		for (CraftPlayer player : getOnlinePlayers()) {
			if (player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		console.sendMessage(message);
		return count;
	}

	private void broadcast(String message) {
		for (CraftPlayer player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/**
	 * Runs a command line (without its '/') for the sender. One that no enabled plug-in owns is, from the console,
	 * a vanilla command (printed as run); from a player, unknown: false.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command != null && command.getPlugin().isEnabled()) {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else if (sender == console) {
			console.sendMessage("ran: " + commandLine);
		} else {
			return false;
		}
		return true;
	}

	/** The player of that name, online or not (a name not seen before is a new player). */
	public CraftPlayer player(String name) {
		CraftPlayer player = players.get(name.toLowerCase());
		if (player == null) {
			player = new CraftPlayer(this, name);
			players.put(name.toLowerCase(), player);
		}
		return player;
	}

	/** The player joins, with their measured ping in ms. */
	public CraftPlayer join(String name, int ping) {
		CraftPlayer player = player(name);
		player.getHandle().ping = ping;
		if (!player.isOnline()) {
			player.setOnline(true);
			PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game");
			pluginManager.callEvent(event);
			if (event.getJoinMessage() != null) {
				broadcast(event.getJoinMessage());
			}
		}
		return player;
	}

	public void quit(String name) {
		CraftPlayer player = player(name);
		if (player.isOnline()) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
			pluginManager.callEvent(event);
			player.setOnline(false);
			if (event.getQuitMessage() != null) {
				broadcast(event.getQuitMessage());
			}
		}
	}

	/** The player types a line: a command when it starts with '/', else chat. */
	public void chat(String name, String text) {
		CraftPlayer player = player(name);
		if (!player.isOnline()) {
			console.sendMessage(name + " is not online");
		} else if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled() && !dispatchCommand(player, event.getMessage().substring(1))) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
			}
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				broadcast("<" + player.getName() + "> " + event.getMessage());
			}
		}
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick(1);
			mergeItems();
		}
	}

	/** As the server does each tick: an item entity within a block of a similar one merges into it, unless a plug-in cancels it. */
	private void mergeItems() {
		for (World world : worlds) {
			for (Item item : world.getEntitiesByClass(Item.class)) {
				for (Entity near : item.getNearbyEntities(1, 1, 1)) {
					if (near instanceof Item && world.getEntities().contains(item) && world.getEntities().contains(near)
							&& ((Item) near).getItemStack().isSimilar(item.getItemStack())) {
						Item target = (Item) near;
						ItemMergeEvent event = new ItemMergeEvent(item, target);
						pluginManager.callEvent(event);
						if (!event.isCancelled()) {
							ItemStack merged = target.getItemStack();
							merged.setAmount(merged.getAmount() + item.getItemStack().getAmount());
							target.setItemStack(merged);
							item.remove();
						}
					}
				}
			}
		}
	}

	/** The player drops a stack: it lies at their feet, unless a plug-in cancels the drop. */
	public Item drop(String name, ItemStack stack) {
		CraftPlayer player = player(name);
		Item item = player.getWorld().dropItemNaturally(player.getLocation(), stack);
		PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			item.remove();
		}
		return item;
	}

	private static Item nearest(Location at) {
		Item nearest = null;
		double best = Double.MAX_VALUE;
		for (Item item : at.getWorld().getEntitiesByClass(Item.class)) {
			Location l = item.getLocation();
			double distance = Math.pow(l.getX() - at.getX(), 2) + Math.pow(l.getY() - at.getY(), 2) + Math.pow(l.getZ() - at.getZ(), 2);
			if (distance < best) {
				best = distance;
				nearest = item;
			}
		}
		return nearest;
	}

	/** The item entity's stack goes into the inventory as far as it fits; what is left stays lying. */
	private static void take(Item item, Inventory inventory) {
		Map<Integer, ItemStack> left = inventory.addItem(item.getItemStack());
		if (left.isEmpty()) {
			item.remove();
		} else {
			item.setItemStack(left.get(0));
		}
	}

	/** The player walks onto the nearest item entity; unless a plug-in cancels it, they pick its stack up. */
	public void pickup(String name) {
		CraftPlayer player = player(name);
		Item item = nearest(player.getLocation());
		if (item != null) {
			PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				take(item, player.getInventory());
			}
		}
	}

	/** A hopper at the block takes the nearest item entity (unless a plug-in cancels it); gives the hopper's inventory. */
	public Inventory hopper(Block block) {
		block.setType(Material.HOPPER);
		if (!hoppers.containsKey(block)) {
			hoppers.put(block, new Inventory(InventoryType.HOPPER, 5, "Item Hopper"));
		}
		Inventory hopper = hoppers.get(block);
		Item item = nearest(block.getLocation());
		if (item != null) {
			InventoryPickupItemEvent event = new InventoryPickupItemEvent(hopper, item);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				take(item, hopper);
			}
		}
		return hopper;
	}

	/** An item as the console names it: MATERIAL or MATERIAL:DATA. */
	private static ItemStack item(String name, int amount) {
		String[] parts = name.toUpperCase().split(":");
		return new ItemStack(Material.valueOf(parts[0]), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private Block block(String[] w, int from) {
		return worlds.get(0).getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	/** The player takes the item out of a crafting grid; unless a plug-in cancels it, it goes to their inventory. */
	public void craft(String name, ItemStack result) {
		CraftItemEvent event = new CraftItemEvent(result);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player(name).getInventory().addItem(result);
		}
	}

	/** The player breaks the block (bedrock is unbreakable, as in survival); unless a plug-in cancels it, it becomes AIR. */
	public void breakBlock(String name, Block block) {
		if (block.getType() == Material.BEDROCK) {
			return;
		}
		BlockBreakEvent event = new BlockBreakEvent(block, player(name));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
	}

	/** The player clicks a slot of the inventory they have open (past its size: of their own); unless cancelled, they take its stack. */
	public void click(String name, int slot) {
		CraftPlayer player = player(name);
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			console.sendMessage(name + " has no inventory open");
			return;
		}
		Inventory top = view.getTopInventory();
		Inventory clicked = slot < top.getSize() ? top : view.getBottomInventory();
		int index = clicked == top ? slot : slot - top.getSize();
		InventoryClickEvent event = new InventoryClickEvent(view, player, clicked, index);
		pluginManager.callEvent(event);
		ItemStack taken = clicked.getItem(index);
		if (!event.isCancelled() && clicked == top && taken != null) {
			top.setItem(index, null);
			player.getInventory().addItem(taken);
		}
	}

	/**
	 * The player strikes the target (an online player's name, or a mob type, new with its full health), or the
	 * player's arrow does; unless a plug-in cancels it, the damage comes off the target's health.
	 */
	public void damage(String name, String target, double damage, boolean arrow) {
		CraftPlayer player = player(name);
		CraftPlayer other = players.get(target.toLowerCase());
		LivingEntity victim = other != null && other.isOnline() ? other : new LivingEntity(player.getLocation(), EntityType.valueOf(target.toUpperCase()));
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(arrow ? new Arrow(player.getLocation(), player) : player, victim, damage);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			victim.setHealth(Math.max(0, victim.getHealth() - damage));
		}
	}

	/** The player walks to X Y Z of their world; unless a plug-in cancels it, they arrive. */
	public void move(String name, double x, double y, double z) {
		CraftPlayer player = player(name);
		PlayerMoveEvent event = new PlayerMoveEvent(player, new Location(player.getWorld(), x, y, z));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player.setLocation(event.getTo());
		}
	}

	/** Runs console actions one after another; gives everything printed so far. */
	public List<String> run(String... actions) {
		for (String action : actions) {
			action(action);
		}
		return output;
	}

	/** One console action, as the README lists them. */
	public void action(String line) {
		String[] w = line.split(" ");
		if (line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
		} else if (w[0].endsWith(":") && line.length() > w[0].length() + 1) {
			chat(w[0].substring(0, w[0].length() - 1), line.substring(w[0].length() + 1));
		} else if (w[0].equals("join") && w.length > 1) {
			join(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
		} else if (w[0].equals("quit") && w.length > 1) {
			quit(w[1]);
		} else if (w[0].equals("op") && w.length > 1) {
			player(w[1]).setOp(true);
		} else if (w[0].equals("perm") && w.length > 2) {
			player(w[1]).setPermission(w[2]);
		} else if (w[0].equals("hand") && w.length > 2) {
			player(w[1]).getInventory().setItemInHand(item(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1));
		} else if (w[0].equals("craft") && w.length > 2) {
			craft(w[1], item(w[2], 1));
		} else if (w[0].equals("block") && w.length > 4) {
			ItemStack type = item(w[4], 1);
			block(w, 1).setType(type.getType());
			block(w, 1).setData((byte) type.getDurability());
		} else if (w[0].equals("break") && w.length > 4) {
			breakBlock(w[1], block(w, 2));
		} else if (w[0].equals("use") && w.length > 4) {
			pluginManager.callEvent(new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_BLOCK, block(w, 2)));
		} else if (w[0].equals("click") && w.length > 2) {
			click(w[1], Integer.parseInt(w[2]));
		} else if (w[0].equals("move") && w.length > 4) {
			move(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
		} else if (w[0].equals("fly") && w.length > 2) {
			player(w[1]).setAllowFlight(w[2].equals("on"));
		} else if (w[0].equals("show") && w.length > 1) {
			CraftPlayer player = player(w[1]);
			print("[show] " + player.getName() + " at " + player.getLocation() + ", flight " + (player.getAllowFlight() ? "on" : "off") + ", hand " + player.getItemInHand() + ", inventory: " + player.getInventory());
		} else if (w[0].equals("items")) {
			for (World world : worlds) {
				for (Entity entity : world.getEntities()) {
					print("[items] " + entity);
				}
			}
		} else if ((w[0].equals("hit") || w[0].equals("shoot")) && w.length > 3) {
			damage(w[1], w[2], Double.parseDouble(w[3]), w[0].equals("shoot"));
		} else if (w[0].equals("drop") && w.length > 3) {
			drop(w[1], item(w[2], Integer.parseInt(w[3])));
		} else if (w[0].equals("pickup") && w.length > 1) {
			pickup(w[1]);
		} else if (w[0].equals("hopper") && w.length > 3) {
			print("[hopper] " + hopper(block(w, 1)));
		} else if (w[0].equals("tick")) {
			tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
		} else {
			console.sendMessage("Unknown action: " + line);
		}
	}
}
