/* Stand-in of EZRanksPro's cost handler: its config's multiplier and discount (percent) applied to a cost. */
package me.clip.ezrankspro.multipliers;

import me.clip.ezrankspro.EZRanksPro;

import org.bukkit.entity.Player;

public class CostHandler {

	public static double getMultiplier(Player player, double cost) {
		return cost * EZRanksPro.getAPI().getConfig().getDouble("multiplier", 1);
	}

	public static double getDiscount(Player player, double cost) {
		return cost - cost * EZRanksPro.getAPI().getConfig().getDouble("discount", 0) / 100;
	}
}
