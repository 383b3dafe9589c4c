/* Stand-in of the Bukkit API: the materials of blocks and items that the plug-ins and their configs name, with their stack sizes. */
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, BEDROCK, SAND, GRAVEL, GOLD_ORE, IRON_ORE, COAL_ORE, LOG, GLASS,
	STAINED_GLASS, THIN_GLASS, STAINED_GLASS_PANE, CHEST, ENDER_CHEST, HOPPER, BARRIER, COAL, DIAMOND, EMERALD, IRON_INGOT,
	GOLD_INGOT, PAPER, STICK, EGG(16), ENDER_PEARL(16), SNOW_BALL(16), DIAMOND_SWORD(1), IRON_SWORD(1), STONE_SWORD(1),
	DIAMOND_PICKAXE(1), BOW(1), ARROW;

	private final int maxStack;

	Material() {
		this(64);
	}

	Material(int maxStack) {
		this.maxStack = maxStack;
	}

	public int getMaxStackSize() {
		return maxStack;
	}
}
