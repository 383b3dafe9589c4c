/* Stand-in of the EZPrestige plug-in: its options are its config. */
package me.clip.ezprestige;

import org.bukkit.plugin.java.JavaPlugin;

public class EZPrestige extends JavaPlugin {
	private static EZPrestige options;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		options = this;
	}

	public static EZPrestige getOptions() {
		return options;
	}

	/** The rank (Vault primary group) from which players prestige. */
	public String getPrestigeRank() {
		return getConfig().getString("prestigeRank");
	}
}
