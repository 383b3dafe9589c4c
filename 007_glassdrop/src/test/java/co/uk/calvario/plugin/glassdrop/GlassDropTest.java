/*
 * Checks that broken stained glass leaves one dropped item of the same type and data, while broken
 * stone leaves no item entity in the world.
 */
package co.uk.calvario.plugin.glassdrop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlassDropTest {
	@TempDir
	File dir;

	@Test
	void brokenGlassLeavesAnItemOfItsKind() {
		CraftServer server = new CraftServer(dir, Main.class);
		server.run("join alice", "block 1 64 1 STAINED_GLASS:14", "block 2 64 1 STONE", "break alice 1 64 1", "break alice 2 64 1");
		assertEquals("[item at world 1.0 64.0 1.0: STAINED_GLASS:14 x1]", server.getWorlds().get(0).getEntities().toString());
	}
}
