/* Stand-in of the EZRanksPro plug-in: the cost to rank up from a player's rank (their Vault primary group). */
package me.clip.ezrankspro;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EZRanksPro extends JavaPlugin {
	private static EZRanksPro api;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		api = this;
	}

	public static EZRanksPro getAPI() {
		return api;
	}

	/** ranks.RANK of the config; 0 for a rank not listed (the last). */
	public double getRankupCost(Player player) {
		return getConfig().getDouble("ranks." + getServer().getServicesManager().getRegistration(Permission.class).getProvider().getPrimaryGroup(player), 0);
	}
}
