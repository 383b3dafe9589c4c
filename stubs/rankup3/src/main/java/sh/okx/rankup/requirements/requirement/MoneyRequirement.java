/* Stand-in of Rankup3's requirement of money a player must have. */
package sh.okx.rankup.requirements.requirement;

import sh.okx.rankup.requirements.Requirement;

public class MoneyRequirement extends Requirement {

	public MoneyRequirement(double money) {
		super(money);
	}
}
