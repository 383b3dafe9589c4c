/*
 * Checks that the shooter is told the health left only when their arrow hits another player, and
 * that the config file is written on first start and its message template is read back on the next
 * start.
 */
package co.uk.calvario.plugin.bowhp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BowHPTest {
	@TempDir
	File dir;

	private List<String> run(String... actions) {
		CraftServer server = new CraftServer(dir, Main.class);
		// Keeps only the shot messages sent to alice, so other server output cannot disturb the
		// comparison.
		return server.run(actions).stream().filter(line -> line.startsWith("[alice] §7You shot")).collect(Collectors.toList());
	}

	@Test
	void onlyAnArrowIntoAnotherPlayerTellsTheShooterTheHealthLeft() {
		// Damage of 5.4 leaves bob at 14.6, which is shown as 15 HP; the self-shot, the melee hit
		// and the arrow into a mob add no message.
		List<String> out = run("join alice", "join bob", "shoot alice bob 5.4", "shoot alice alice 2", "hit alice bob 3", "shoot alice ZOMBIE 4");
		assertEquals("[[alice] §7You shot §ebob§7, who has §c15 HP §7left.]", out.toString());
	}

	@Test
	void theConfigIsSavedOnceThenReadBack() throws Exception {
		run();
		Files.write(new File(dir, "plugins/BowHP/config.yml").toPath(), "message: '&7You shot %shot% (%health%)'".getBytes());
		assertTrue(run("join alice", "join bob", "shoot alice bob 6").contains("[alice] §7You shot bob (14)"));
	}
}
