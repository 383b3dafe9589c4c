/* Stand-in of Rankup3's list of ranks: one config section, a rank (Vault primary group) to its money requirement. */
package sh.okx.rankup.ranks;

import java.util.Collections;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import sh.okx.rankup.prestige.Prestige;
import sh.okx.rankup.requirements.Requirement;
import sh.okx.rankup.requirements.requirement.MoneyDeductibleRequirement;
import sh.okx.rankup.requirements.requirement.MoneyRequirement;

public class RankList<T extends Rank> {
	private final JavaPlugin plugin;
	private final String section;

	public RankList(JavaPlugin plugin, String section) {
		this.plugin = plugin;
		this.section = section;
	}

	/** The step from the player's rank, or null when the section does not list it. */
	@SuppressWarnings("unchecked")
	public T getByPlayer(Player player) {
		String path = section + "." + plugin.getServer().getServicesManager().getRegistration(Permission.class).getProvider().getPrimaryGroup(player);
		if (!plugin.getConfig().contains(path)) {
			return null;
		}
		double money = plugin.getConfig().getDouble(path + ".money");
		Requirement requirement = plugin.getConfig().getBoolean(path + ".deduct") ? new MoneyDeductibleRequirement(money) : new MoneyRequirement(money);
		return (T) (section.equals("prestiges") ? new Prestige(Collections.singletonList(requirement)) : new Rank(Collections.singletonList(requirement)));
	}

	/** Whether the player's rank is past the end of this list. */
	public boolean isLast(Permission permission, Player player) {
		return !plugin.getConfig().contains(section + "." + permission.getPrimaryGroup(player));
	}
}
