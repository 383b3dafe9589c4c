/* Stand-in of craftbukkit's player: a name with its permissions, online or not, whose messages are printed. */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftPlayer extends Player {
	private final CraftServer server;
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final EntityPlayer handle = new EntityPlayer(this);
	private boolean op;
	private boolean online;
	private boolean playedBefore;

	public CraftPlayer(CraftServer server, String name) {
		super(new Location(server.getWorlds().get(0), 0.5, 64, 0.5));
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	/**
	 * Prints each line to the console instead of sending it to a client, and drops it while
	 * offline.
	 */
	public void sendMessage(String message) {
		if (online) {
			for (String line : message.split("\n", -1)) {
				server.print("[" + name + "] " + line);
			}
		}
	}

	/** The offline-mode id, made from the name as a server without sign-in makes it. */
	public UUID getUniqueId() {
		// Always the offline-mode id in this stub, whereas an online-mode server gives the
		// account's own id.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		server.print("[" + name + "] opens '" + inventory.getTitle() + "': " + inventory);
		return super.openInventory(inventory);
	}

	public void sendActionBar(String text) {
		if (online) {
			server.print("[" + name + "] action bar: " + text);
		}
	}

	/** Sent out to the proxy: printed with the UTF strings it holds. */
	public void sendPluginMessage(org.bukkit.plugin.java.JavaPlugin source, String channel, byte[] message) {
		// The source and channel registration are not checked here, unlike Bukkit, and the message
		// is printed even while the player is offline.
		StringBuilder text = new StringBuilder();
		java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(message));
		try {
			while (in.available() > 0) {
				text.append(text.length() > 0 ? ", " : "").append(in.readUTF());
			}
		} catch (java.io.IOException e) {
			text.append(" (").append(message.length).append(" bytes)");
		}
		server.print("[" + name + "] plugin message " + channel + ": " + text);
	}

	public Spigot spigot() {
		return new Spigot() {
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				if (position == ChatMessageType.ACTION_BAR) {
					sendActionBar(TextComponent.toLegacyText(components));
				} else {
					CraftPlayer.this.sendMessage(TextComponent.toLegacyText(components));
				}
			}
		};
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		playSound(location, sound.name(), volume, pitch);
	}

	/**
	 * Printed rather than sent to the client as a sound packet.
	 */
	public void playSound(Location location, String sound, float volume, float pitch) {
		if (online) {
			server.print("[" + name + "] sound " + sound + " " + volume + " " + pitch);
		}
	}

	public boolean hasPermission(String node) {
		return op && server.isOpNode(node) || permissions.contains(node.toLowerCase());
	}

	/** Grants a permission node, or takes it when it starts with '-'. */
	public void setPermission(String node) {
		if (node.startsWith("-")) {
			permissions.remove(node.substring(1).toLowerCase());
		} else {
			permissions.add(node.toLowerCase());
		}
	}

	public void setOp(boolean value) {
		op = value;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOnline() {
		return online;
	}

	/** Marks the player online or offline; once they have been online they have played before. */
	public void setOnline(boolean online) {
		this.online = online;
		if (!online) {
			playedBefore = true;
		}
	}
}
