/* Stand-in of Vault's chat service: logs each player's prefix change (null clears it). */
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Chat {
	private final JavaPlugin vault;

	public Chat(JavaPlugin vault) {
		this.vault = vault;
	}

	/**
	 * This only logs; Vault would set the prefix.
	 */
	public void setPlayerPrefix(Player player, String prefix) {
		if (prefix == null) {
			vault.getLogger().info(player.getName() + "'s prefix is cleared");
		} else {
			vault.getLogger().info(player.getName() + "'s prefix is now '" + prefix + "'");
		}
	}
}
