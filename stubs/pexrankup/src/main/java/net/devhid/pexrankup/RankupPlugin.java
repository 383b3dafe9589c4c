/* Stand-in of the PEX-Rankup plug-in: its API is its rankup manager. */
package net.devhid.pexrankup;

import org.bukkit.plugin.java.JavaPlugin;

public class RankupPlugin extends JavaPlugin {
	private static RankupManager api;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		api = new RankupManager(this);
	}

	public static RankupManager getRankupAPI() {
		return api;
	}
}
