/* Stand-in of the Bukkit API: a world of blocks (AIR until set) and of the item entities lying in it. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The block at those coordinates: the same Block each time. */
	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Item drop = new Item(location, item.clone());
		entities.add(drop);
		return drop;
	}

	/** The entities in the world, oldest first (the stand-in's own view of them). */
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public <T extends Entity> List<T> getEntitiesByClass(Class<T> cls) {
		List<T> found = new ArrayList<T>();
		for (Entity entity : entities) {
			if (cls.isInstance(entity)) {
				found.add(cls.cast(entity));
			}
		}
		return found;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}
}
