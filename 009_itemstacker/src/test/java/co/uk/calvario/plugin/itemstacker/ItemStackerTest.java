/*
 * Checks the item stacking plugin. A dropped stack lies as one item entity whose name carries the
 * real count, and nearby drops of one kind merge. Pickups and hoppers take only what fits and
 * leave the rest named with the amount that remains.
 */
package co.uk.calvario.plugin.itemstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemStackerTest {
	@TempDir
	File dir;

	private CraftServer server;
	private World world;

	@BeforeEach
	void start() {
		server = new CraftServer(dir, Main.class);
		world = server.getWorlds().get(0);
		server.run("join alice");
	}

	@Test
	void aDroppedStackLiesAsOneNamedItemMergedWithItsNeighbour() {
		// The two cobblestone drops merge into 70, while the dirt stays a separate item.
		server.run("drop alice COBBLESTONE 40", "drop alice COBBLESTONE 30", "drop alice DIRT 5");
		assertEquals("[item at world 0.5 64.0 0.5: COBBLESTONE x1 named '§e§l70x Cobblestone', item at world 0.5 64.0 0.5: DIRT x1 named '§e§l5x Dirt']",
				world.getEntities().toString());
	}

	@Test
	void pickingUpGivesWholeStacksAsFarAsThereIsRoom() {
		// Stone fills 34 of the 36 slots, leaving two free; the 140 cobblestone gives two stacks
		// of 64, and 12 stay on the ground.
		server.player("alice").getInventory().addItem(new ItemStack(Material.STONE, 64 * 34));
		server.run("drop alice COBBLESTONE 140", "pickup alice");
		assertEquals("[item at world 0.5 64.0 0.5: COBBLESTONE x1 named '§e§l12x Cobblestone']", world.getEntities().toString());
		assertEquals("COBBLESTONE x64", server.player("alice").getInventory().getItem(35).toString());
	}

	@Test
	void aHopperTakesWhatFits() {
		server.run("drop alice ENDER_PEARL 90");
		// Five hopper slots of 16 pearls take 80 of the 90, so the item on the ground is renamed
		// for the 10 left.
		assertEquals("0 ENDER_PEARL x16, 1 ENDER_PEARL x16, 2 ENDER_PEARL x16, 3 ENDER_PEARL x16, 4 ENDER_PEARL x16", server.hopper(world.getBlockAt(0, 63, 0)).toString());
		assertEquals("[item at world 0.5 64.0 0.5: ENDER_PEARL x1 named '§e§l10x Ender Pearl']", world.getEntities().toString());
	}

	@Test
	void serverMergesGoThroughThePluginAndNoPickupItemsAreLeftAlone() {
		world.dropItemNaturally(server.player("alice").getLocation(), new ItemStack(Material.DIRT, 3));
		world.dropItemNaturally(server.player("alice").getLocation(), new ItemStack(Material.DIRT, 4));
		Item display = world.dropItemNaturally(server.player("alice").getLocation(), new ItemStack(Material.DIAMOND, 2));
		// The tagged diamond must never merge or be renamed; after one tick the dirt has merged,
		// but the untagged diamond is only renamed after the longer wait.
		display.setMetadata("NoPickup", true);
		world.dropItemNaturally(server.player("alice").getLocation(), new ItemStack(Material.DIAMOND, 2));
		server.run("tick");
		String at = "item at world 0.5 64.0 0.5: ";
		assertEquals("[" + at + "DIRT x1 named '§e§l7x Dirt', " + at + "DIAMOND x2, " + at + "DIAMOND x2]", world.getEntities().toString());
		server.run("tick 100");
		assertEquals("[" + at + "DIRT x1 named '§e§l7x Dirt', " + at + "DIAMOND x2, " + at + "DIAMOND x1 named '§e§l2x Diamond']", world.getEntities().toString());
	}

	@Test
	void unnamedItemsGetTheirNameEveryFewSeconds() {
		Item glass = world.dropItemNaturally(server.player("alice").getLocation(), new ItemStack(Material.GLASS, 2));
		// Names are set on a 20-tick cycle, so the name is absent after 19 ticks and present after
		// the twentieth.
		server.run("tick 19");
		assertEquals(null, glass.getCustomName());
		server.run("tick");
		assertEquals("§e§l2x Glass", glass.getCustomName());
	}
}
