/* Stand-in of the PrisonRanksX plug-in: its costs are in its config (see PRXAPI). */
package me.prisonranksx;

import org.bukkit.plugin.java.JavaPlugin;

public class PrisonRanksX extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
	}
}
