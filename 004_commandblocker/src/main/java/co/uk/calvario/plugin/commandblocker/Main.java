/*
 * Enables the plugin, returning early if License.ver fails, then starts the updater, applies any
 * requested config reset, and wires the "block" command and the CmdEvent listener.
 */
package co.uk.calvario.plugin.commandblocker;

import co.uk.calvario.web.License;
import co.uk.calvario.web.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public void onEnable() {
		if(!License.ver(this, "XXXX-XXXX-XXXX-XXXX")) return;
		new SpigotUpdater(this, 27247, "cmdblock");
		// Copies the default values and clears the flag, so the reset runs once.
		if (this.getConfig().getBoolean("resetConfig")) {
			this.getConfig().options().copyDefaults(true);
			this.getConfig().set("resetConfig", false);
			this.saveConfig();
			
	}
		this.getCommand("block").setExecutor(new Cmd(this));
		Bukkit.getPluginManager().registerEvents(new CmdEvent(this), this);
	}

}
