/* Stand-in of Vault's chat service: keeps each player's prefix (null clears it) and logs the change. */
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Chat {
	private final JavaPlugin vault;
	private final Map<String, String> prefixes = new HashMap<String, String>();

	public Chat(JavaPlugin vault) {
		this.vault = vault;
	}

	public void setPlayerPrefix(Player player, String prefix) {
		if (prefix == null) {
			prefixes.remove(player.getName());
			vault.getLogger().info(player.getName() + "'s prefix is cleared");
		} else {
			prefixes.put(player.getName(), prefix);
			vault.getLogger().info(player.getName() + "'s prefix is now '" + prefix + "'");
		}
	}
}
