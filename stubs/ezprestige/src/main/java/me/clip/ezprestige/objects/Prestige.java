/* Stand-in of an EZPrestige prestige: its cost. */
package me.clip.ezprestige.objects;

public class Prestige {
	private final double cost;

	public Prestige(double cost) {
		this.cost = cost;
	}

	public double getCost() {
		return cost;
	}
}
