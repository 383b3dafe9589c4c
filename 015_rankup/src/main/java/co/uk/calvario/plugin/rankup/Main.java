package co.uk.calvario.plugin.rankup;

import co.uk.calvario.plugin.rankup.Hook.HookType;
import co.uk.calvario.plugin.rankup.hooks.EZPrestigeHook;
import co.uk.calvario.plugin.rankup.hooks.VaultHook;
import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.util.logging.Level;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Main
 * 
 * Main class for the plugin
 *
 */
public class Main extends JavaPlugin {
	/**
	 * Whether or not EZPrestige is enabled.
	 */
	public static boolean ezPrestige = false;
	/**
	 * Whether or not vault was setup successfully.
	 */
	public static boolean vault = false;
	/**
	 * Whether or not this is a not first launch.
	 */
	public static boolean runAgain = false;
	/**
	 * The hook being used.
	 */
	public static HookType hook = HookType.NONE;

	/**
	 * onEnable
	 * 
	 * Called on plugin enable and loads up required ez prestige and vault.
	 * Attempts to load in the first rankup plugin available.
	 */
	public void onEnable() {
		// Metrics is added only on the first attempt, so the delayed retry does not register it
		// twice.
		if (!runAgain) {
			Metrics.addMetric(this, "YOUR-METRICS-KEY");
		}

		vault = VaultHook.setup();
		if (vault)
			getLogger().log(Level.INFO, "Successfuly hooked into Vault economy.");
		else
			getLogger().log(Level.WARNING, "Failed to hook into Vault Economy. Is it loaded?");

		// The command and updater are set up only once a hook is found. If no hook is found,
		// /percent gets no executor.
		if (setupHooks()) {
			getLogger().log(Level.INFO, "Successfuly hooked into " + hook.name + ".");
			// EZPrestige is checked only after a rankup hook succeeds. Otherwise it stays false.
			ezPrestige = isEnabled("me.clip.ezprestige.EZPrestige");

			getCommand("percent").setExecutor(new Cmd());

			new SpigotUpdater(this, 36217, "rankpercent");
		} else {
			// There is only one retry. A second failure just logs and stops.
			if (runAgain) {
				getLogger().log(Level.WARNING, "Failed to hook into any supported rankup plugin.");
				return;
			}

			getLogger().log(Level.WARNING, "Failed to hook into any supported rankup plugin. Trying again in 5000 ms.");
			// After 100 ticks (20 per second, so 5 s), this runs onEnable again, so rankup plugins
			// that load later can still be found.
			new BukkitRunnable() {
				public void run() {
					runAgain = true;
					onEnable();
				}
			}.runTaskLater(this, 100L); // 100 ticks = 5000 ms
		}
	}

	/**
	 * isEnabled
	 * 
	 * Checks if a class is available.
	 * 
	 * @param className The name of the class to check for.
	 * @return true/false
	 */
	private boolean isEnabled(String className) {
		// Class.forName throws for a missing class. The exception is ignored, and the method
		// returns false.
		try {
			Class<?> c = Class.forName(className);
			if (c.getName().equals(className)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * setupHooks
	 * 
	 * Hooks into the first supported rankup plugins call this.
	 * 
	 * @return true/false Whether or not hooked into a supported plugin.
	 */
	public boolean setupHooks() {
		// This order sets priority: if several plugins are present, the first match wins, e.g.
		// EZRanksPro over Rankup3.
		if (isEnabled("me.clip.ezrankspro.EZRanksPro")) {
			hook = HookType.EZRANKSPRO;
		} else if (isEnabled("net.devhid.pexrankup.RankupManager")) {
			hook = HookType.PEXRANKUP;
		} else if (isEnabled("me.themineshack.SimpleRankup")) {
			hook = HookType.SIMPLERANKUP;
		} else if (isEnabled("me.prisonranksx.api.PRXAPI")) {
			hook = HookType.PRISONRANKSX;
		} else if (isEnabled("sh.okx.rankup.Rankup")) {
			hook = HookType.RANKUP3;
		} else {
			return false;
		}

		return true;
	}

	/**
	 * getRankupPrice
	 * 
	 * Getter method to find out the rankup cost of a player.
	 * Plugin and EZPrestige is checked against.
	 * 
	 * @param player A player.
	 * @return a positive number is returned that that is the cost.
	 */
	public static double getRankupPrice(Player player) {
		// NONE has no hook instance, so return before using hook.hook.
		if (hook == HookType.NONE)
			return 0;

		double price = hook.hook.getRankupCost(player);
		if (price > 0)
			return price;
		
		//Don't count any negatives.
		if (price < 0)
			return 0;

		// The EZPrestige cost is tried only when the hook returned exactly 0. A negative value
		// returns 0 without trying it.
		if (ezPrestige) {
			if (EZPrestigeHook.canPrestige(player))
				return EZPrestigeHook.getRankupCost(player);
		}
		return 0;
	}
}
