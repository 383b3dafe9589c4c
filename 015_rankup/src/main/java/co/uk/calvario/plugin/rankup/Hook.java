package co.uk.calvario.plugin.rankup;

import co.uk.calvario.plugin.rankup.hooks.EZRanksProHook;
import co.uk.calvario.plugin.rankup.hooks.PexRankupHook;
import co.uk.calvario.plugin.rankup.hooks.PrisonRanksXHook;
import co.uk.calvario.plugin.rankup.hooks.Rankup3Hook;
import co.uk.calvario.plugin.rankup.hooks.SimpleRankupHook;

import org.bukkit.entity.Player;

/**
 * Hook
 * 
 * For putting in new hooks
 */
public abstract class Hook {

	/**
	 * getRankupCost
	 * 
	 * Return a players next rankup cost, if not rankupable return 0.
	 * 
	 * @param player A player.
	 * @return double: The next rankup cost.
	 */
	public abstract double getRankupCost(Player player);

	/**
	 * The supported rankup plugins, each with its hook and display name.
	 */
	public enum HookType {

		/**
		 * Each hook is built once, when the enum is first used, and that one instance serves every
		 * caller.
		 */
		EZRANKSPRO(new EZRanksProHook(), "EZRanksPro by Rowan"),
		SIMPLERANKUP(new SimpleRankupHook(), "SimpleRankup by Tamsin"),
		PEXRANKUP(new PexRankupHook(), "PEX-Rankup by Bexley"),
		PRISONRANKSX(new PrisonRanksXHook(), "PrisonRanksX by Marlowe77"),
		/**
		 * NONE has no hook and no name, so callers must check for it before using either field.
		 */
		RANKUP3(new Rankup3Hook(), "Rankup3 by Quill"), NONE;

		/**
		 * The plugins hook instance.
		 */
		Hook hook = null;
		/**
		 * The plugins name.
		 */
		String name = null;

		/**
		 * Used only by NONE. It leaves hook and name null.
		 */
		HookType() {
		}

		HookType(Hook hook, String name) {
			this.hook = hook;
			this.name = name;
		}
	}
}
