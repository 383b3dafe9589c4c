/* Stand-in of a Rankup3 requirement: an amount needed. */
package sh.okx.rankup.requirements;

public abstract class Requirement {
	private final double value;

	protected Requirement(double value) {
		this.value = value;
	}

	public double getValueDouble() {
		return value;
	}
}
