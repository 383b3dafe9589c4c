/*
 * Reads a player's next money cost from the Rankup3 plugin: getRankupCost checks the player's rank
 * and, on the last rank, hands off to getPrestigeCost, which reads the prestige cost instead. Each
 * returns 0 when no money requirement applies. getRankupCost sets the shared rankup field before
 * getPrestigeCost reads it.
 */
package co.uk.calvario.plugin.rankup.hooks;

import co.uk.calvario.plugin.rankup.Hook;

import org.bukkit.entity.Player;

import sh.okx.rankup.Rankup;
import sh.okx.rankup.prestige.Prestige;
import sh.okx.rankup.ranks.Rank;
import sh.okx.rankup.requirements.Requirement;
import sh.okx.rankup.requirements.requirement.MoneyDeductibleRequirement;
import sh.okx.rankup.requirements.requirement.MoneyRequirement;

/**
 * Rankup3Hook
 * 
 * Hook for Rankup3
 */
public class Rankup3Hook extends Hook {

	private Rankup rankup;

	@Override
	public double getRankupCost(Player player) {
		// Fetched again on every call so that getPrestigeCost sees the current plugin instance.
		rankup = Rankup.getPlugin(Rankup.class);
		Rank rank = rankup.getRankups().getByPlayer(player);
		if (rankup.getRankups().isLast(VaultHook.perm, player)) {
			return getPrestigeCost(player);
		}

		if (rank == null || rank.getRequirements() == null || rank.getRequirements().isEmpty())
			return 0;

		// The first money requirement found, deductible or not, gives the cost; any later
		// requirements are ignored.
		for (Requirement req : rank.getRequirements()) {
			if (req instanceof MoneyDeductibleRequirement) {
				return ((MoneyDeductibleRequirement) req).getValueDouble();
			}
			if (req instanceof MoneyRequirement) {
				return ((MoneyRequirement) req).getValueDouble();
			}
		}

		return 0;
	}

	private double getPrestigeCost(Player player) {
		// Returns 0 when prestiges are not set up or the player is already on the last prestige.
		if (rankup.getPrestiges() == null || rankup.getPrestiges().isLast(VaultHook.perm, player))
			return 0;

		Prestige prestige = rankup.getPrestiges().getByPlayer(player);

		for (Requirement req : prestige.getRequirements()) {
			if (req instanceof MoneyDeductibleRequirement) {
				return ((MoneyDeductibleRequirement) req).getValueDouble();
			}
			if (req instanceof MoneyRequirement) {
				return ((MoneyRequirement) req).getValueDouble();
			}
		}

		return 0;
	}

}
