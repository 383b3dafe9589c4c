/* Stand-in of the SimpleRankup plug-in: its ranks are its config's ranks list, "rank=cost" in order. */
package me.themineshack;

import org.bukkit.plugin.java.JavaPlugin;

public class SimpleRankup extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
	}
}
