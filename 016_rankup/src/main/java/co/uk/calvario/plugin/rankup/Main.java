/*
 * Plugin entry point that connects to Vault's economy, detects which supported rankup plugin is
 * present and, once one is found, registers the percent command. If none is found, the enable
 * routine schedules itself to run once more after 100 ticks. The runAgain flag stops any further
 * retry and a second metrics registration. The static fields are shared state read by the command
 * and by getRankupPrice.
 */
package co.uk.calvario.plugin.rankup;

import co.uk.calvario.plugin.rankup.hooks.EZPrestigeHook;
import co.uk.calvario.plugin.rankup.hooks.VaultHook;
import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.util.logging.Level;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {
    
    public static boolean ezPrestige = false;
    
    public static boolean vault = false;
    public static boolean runAgain = false;
    
    public static Hook.HookType hook = Hook.HookType.NONE;
    
    public void onEnable() {
        if (!runAgain) {
            Metrics.addMetric(this, "YOUR-METRICS-KEY");
        }
        
        vault = VaultHook.setup();
        
        if (vault) {
            getLogger().log(Level.INFO, "Successfuly hooked into Vault economy.");
        } else {
            getLogger().log(Level.WARNING, "Failed to hook into Vault Economy. Is it loaded?");
        }
        
        if (setupHooks()) {
            getLogger().log(Level.INFO, "Successfuly hooked into " + hook.name + ".");      
        } else {
            // On the second attempt it gives up here, so the percent command is never registered.
            if (runAgain) {
                getLogger().log(Level.WARNING, "Failed to hook into any supported rankup plugin.");
                return;
            }
            
            getLogger().log(Level.WARNING, "Failed to hook into any supported rankup plugin. Trying again in 5000 ms.");
            (new BukkitRunnable() {
                public void run() {
                    runAgain = true;
                    // Reruns the whole routine, the Vault setup included, now with runAgain set.
                    onEnable();
                }
            }).runTaskLater(this, 100);
            return;
        }
        
        ezPrestige = isEnabled("me.clip.ezprestige.EZPrestige");
        
        getCommand("percent").setExecutor(new Cmd());
        new SpigotUpdater(this, 36217, "rankpercent");
    }
    
    private boolean isEnabled(String className) {
        try {
            // A class that loads is taken as proof the plugin is installed; a missing class raises
            // ClassNotFoundException, which gives false.
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean setupHooks() {
        // Checked in a fixed order where the first match wins, so when several plugins are
        // installed the earliest one in this chain is used.
        if (isEnabled("me.clip.ezrankspro.EZRanksPro")) {
            hook = Hook.HookType.EZRANKSPRO;
        } else if (isEnabled("net.devhid.pexrankup.RankupManager")) {
            hook = Hook.HookType.PEXRANKUP;
        } else if (isEnabled("me.themineshack.SimpleRankup")) {
            hook = Hook.HookType.SIMPLERANKUP;
        } else if (isEnabled("me.prisonranksx.api.PRXAPI")) {
        	hook = Hook.HookType.PRISONRANKSX;
        } else {
            return false;
        }
        return true;
    }
    
    public static double getRankupPrice(Player p) {
        if (hook == Hook.HookType.NONE) return 0;
        double rankupPrice = hook.hook.getRankupCost(p);
        // Positive costs pass through and negatives become 0. Only an exact zero falls back to the
        // prestige cost, which applies just when EZPrestige was found and the player's group is
        // the prestige rank.
        if (rankupPrice > 0) {
            return rankupPrice;
        } else if (rankupPrice < 0) {
            return 0;
        }
        if (ezPrestige) {
            if (EZPrestigeHook.canPrestige(p)) {
                return EZPrestigeHook.getRankupCost(p);
            }
        }
        return 0;
    }
    
}
