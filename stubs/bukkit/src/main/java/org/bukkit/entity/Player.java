/* Stand-in of the Bukkit API: a player, as the plug-ins see one (every player is a craftbukkit CraftPlayer). */
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public abstract class Player extends HumanEntity implements CommandSender {

	protected Player(Location location) {
		super(location);
	}

	public abstract void setOp(boolean value);

	public abstract boolean hasPlayedBefore();

	public abstract java.util.UUID getUniqueId();

	private boolean allowFlight;

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public abstract void playSound(Location location, Sound sound, float volume, float pitch);

	public abstract void playSound(Location location, String sound, float volume, float pitch);

	public abstract Spigot spigot();

	public abstract void sendPluginMessage(org.bukkit.plugin.java.JavaPlugin source, String channel, byte[] message);

	/** Sends the player their inventory again (nothing to show here). */
	public void updateInventory() {
	}

	/** Spigot's additions to a player. */
	public abstract static class Spigot {
		public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
	}
}
