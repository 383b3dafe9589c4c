/* Stand-in of the Rankup3 plug-in: its rankups and prestiges from its config. */
package sh.okx.rankup;

import org.bukkit.plugin.java.JavaPlugin;

import sh.okx.rankup.prestige.Prestige;
import sh.okx.rankup.ranks.Rank;
import sh.okx.rankup.ranks.RankList;

public class Rankup extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
	}

	public RankList<Rank> getRankups() {
		return new RankList<Rank>(this, "rankups");
	}

	/** The prestiges, or null when the config has none. */
	public RankList<Prestige> getPrestiges() {
		return getConfig().contains("prestiges") ? new RankList<Prestige>(this, "prestiges") : null;
	}
}
