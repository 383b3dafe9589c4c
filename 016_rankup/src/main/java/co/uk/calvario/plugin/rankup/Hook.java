/*
 * Defines what each rankup-plugin adapter must supply, the cost of a player's next rankup. An enum
 * pairs each supported plugin with one shared adapter instance and a display name that Main writes
 * to its log.
 */
package co.uk.calvario.plugin.rankup;

import co.uk.calvario.plugin.rankup.hooks.EZRanksProHook;
import co.uk.calvario.plugin.rankup.hooks.PexRankupHook;
import co.uk.calvario.plugin.rankup.hooks.PrisonRanksXHook;
import co.uk.calvario.plugin.rankup.hooks.SimpleRankupHook;

import org.bukkit.entity.Player;

public abstract class Hook {
    
    public abstract double getRankupCost(Player p);
    
    public static enum HookType { 
        
        EZRANKSPRO(new EZRanksProHook(), "EZRanksPro by AuthorA"),
        SIMPLERANKUP(new SimpleRankupHook(), "SimpleRankup by AuthorB"),
        PEXRANKUP(new PexRankupHook(), "PEX-Rankup by AuthorC"),
        PRISONRANKSX(new PrisonRanksXHook(), "PrisonRanksX by AuthorD"),
        /**
         * NONE keeps a null hook and name, so callers must check for it before using either.
         */
        NONE;

        Hook hook = null;
        String name = null;

        private HookType() {}
        
        private HookType(Hook hook, String name) {
            this.hook = hook;
            this.name = name;
        }
        
    }
    
}
