/*
 * Checks the join and quit messages. The config is written on first start and read back on the
 * next. A hidden player's join and leave reach only holders of join.seehidden and the console.
 */
package co.uk.calvario.plugin.joinmsg;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinMsgTest {
	@TempDir
	File dir;

	private List<String> run(String... actions) {
		return new CraftServer(dir, Main.class).run(actions);
	}

	@Test
	void configIsWrittenOnFirstStartAndReadBackAfter() throws Exception {
		assertTrue(run().contains("[JoinMsg] Metrics: reporting JoinMsg v1.3 (stand-in, kept on this server)"));
		File config = new File(dir, "plugins/JoinMsg/config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// Edits the saved join template; the second server, built on the same folder, must use it.
		Files.write(config.toPath(), text.replace("&7{player} joined the server'", "&bHello {player}'").getBytes(StandardCharsets.UTF_8));
		assertTrue(run("join alice").contains("[alice] §8[§a+§8] §bHello alice"));
	}

	@Test
	void joinIsPublicUnlessHidden() {
		// Permissions are granted before anyone joins, so bob is already hidden when he joins.
		List<String> out = run("perm bob join.hide", "perm carol join.seehidden", "join carol", "join alice", "join bob");
		assertTrue(out.contains("[alice] §8[§a+§8] §7alice joined the server"));
		assertTrue(out.contains("[carol] §8[§7silent§8] §7bob joined the server"));
		assertTrue(out.contains("[console] §8[§7silent§8] §7bob joined the server"));
		// Alice lacks join.seehidden, so she must receive no line that mentions bob.
		assertFalse(out.stream().anyMatch(line -> line.startsWith("[alice]") && line.contains("bob")));
	}

	@Test
	void quitIsPublicUnlessHidden() {
		List<String> out = run("perm bob join.hide", "perm carol join.seehidden", "join carol", "join alice", "join bob", "quit bob", "quit alice");
		assertTrue(out.contains("[carol] §8[§7silent§8] §7bob left the server"));
		// Bob's hidden quit stays silent to alice, while alice's own quit reaches carol normally.
		assertFalse(out.contains("[alice] §8[§7silent§8] §7bob left the server"));
		assertTrue(out.contains("[carol] §8[§c-§8] §7alice left the server"));
	}
}
