/* Stand-in of Vault's permission service: a player's primary group from Vault's config.yml (groups), else default. */
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Permission {
	private final JavaPlugin vault;

	public Permission(JavaPlugin vault) {
		this.vault = vault;
	}

	/**
	 * Read from the config here; in Vault a permissions plug-in answers.
	 */
	public String getPrimaryGroup(Player player) {
		return vault.getConfig().getString("groups." + player.getName(), "default");
	}
}
