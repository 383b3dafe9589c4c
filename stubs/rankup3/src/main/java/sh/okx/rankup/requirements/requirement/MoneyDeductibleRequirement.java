/* Stand-in of Rankup3's requirement of money a player must have, taken when they rank up. */
package sh.okx.rankup.requirements.requirement;

import sh.okx.rankup.requirements.Requirement;

public class MoneyDeductibleRequirement extends Requirement {

	public MoneyDeductibleRequirement(double money) {
		super(money);
	}
}
