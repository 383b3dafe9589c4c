/* Stand-in of a Rankup3 prestige: a rank that is a prestige. */
package sh.okx.rankup.prestige;

import java.util.List;

import sh.okx.rankup.ranks.Rank;
import sh.okx.rankup.requirements.Requirement;

public class Prestige extends Rank {

	public Prestige(List<Requirement> requirements) {
		super(requirements);
	}
}
