/*
 * Runs the block regeneration plugin on a scripted server and checks three things. A listed ore
 * loses one material per break until it is bedrock. An unlisted block is simply removed. The worn
 * block then grows back on a timer.
 */
package co.uk.calvario.plugin.anticraft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockRegenTest {
	@TempDir
	File dir;

	@Test
	void listedBlocksWearDownToBedrockThenGrowBackStepByStep() {
		CraftServer server = new CraftServer(dir, BlockRegen.class);
		server.run("join alice", "block 10 64 10 IRON_ORE", "block 0 64 0 DIRT", "break alice 0 64 0");
		Block block = server.getWorlds().get(0).getBlockAt(10, 64, 10);
		// Five breaks give four drops, in the order iron ore, coal ore, stone and cobblestone; the
		// dirt outside the list adds nothing to the inventory.
		for (int i = 0; i < 4; i++) {
			server.run("break alice 10 64 10", "tick 50");
		}
		server.run("break alice 10 64 10");
		assertEquals(Material.BEDROCK, block.getType());
		assertEquals(Material.AIR, server.getWorlds().get(0).getBlockAt(0, 64, 0).getType());
		assertEquals("0 IRON_ORE x1, 1 COAL_ORE x1, 2 STONE x1, 3 COBBLESTONE x1", server.player("alice").getInventory().toString());
		server.run("tick 50");
		assertEquals(Material.COBBLESTONE, block.getType());
		// Cobblestone returns 50 ticks after the block reaches bedrock, and a further 300 ticks
		// bring it back to iron ore.
		server.run("tick 300");
		assertEquals(Material.IRON_ORE, block.getType());
	}
}
