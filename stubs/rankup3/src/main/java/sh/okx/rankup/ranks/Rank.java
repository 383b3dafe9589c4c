/* Stand-in of a Rankup3 rank: what it takes to leave it. */
package sh.okx.rankup.ranks;

import java.util.List;

import sh.okx.rankup.requirements.Requirement;

public class Rank {
	private final List<Requirement> requirements;

	public Rank(List<Requirement> requirements) {
		this.requirements = requirements;
	}

	public List<Requirement> getRequirements() {
		return requirements;
	}
}
