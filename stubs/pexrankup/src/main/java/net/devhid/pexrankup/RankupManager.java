/* Stand-in of PEX-Rankup's rankup manager: the cost of a user's next rank from its config. */
package net.devhid.pexrankup;

import java.math.BigDecimal;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class RankupManager {
	private final JavaPlugin plugin;

	public RankupManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	/** ranks.RANK of the config for the user's rank (their Vault primary group); 0 for one not listed. */
	public BigDecimal getCostOfNextRank(PermissionUser user) {
		String rank = plugin.getServer().getServicesManager().getRegistration(Permission.class).getProvider().getPrimaryGroup(user.getPlayer());
		return BigDecimal.valueOf(plugin.getConfig().getDouble("ranks." + rank, 0));
	}
}
