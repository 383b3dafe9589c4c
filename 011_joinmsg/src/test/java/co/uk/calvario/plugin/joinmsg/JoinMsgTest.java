/*
 * Checks the first-join welcome, which is given once per server run, and that hidden joins and
 * quits reach only operators and the console.
 */
package co.uk.calvario.plugin.joinmsg;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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
	void firstJoinOfTheRunIsWelcomedThenNormal() {
		// Alice's second join in the same run gets the normal line, not the welcome again.
		List<String> out = run("join carol", "join alice", "quit alice", "join alice");
		assertTrue(out.contains("[carol] §8[§a+§8] §dWelcome alice to the server for the first time!"));
		assertTrue(out.contains("[carol] §8[§c-§8] §7alice left the server"));
		assertTrue(out.contains("[carol] §8[§a+§8] §7alice joined the server"));
	}

	@Test
	void hiddenJoinAndQuitReachOnlyThoseWhoSeeHidden() {
		List<String> out = run("perm bob join.hide", "op carol", "join carol", "join alice", "join bob", "quit bob");
		// Bob's hidden join and quit still reach the operator carol and the console, but never
		// alice.
		assertTrue(out.contains("[console] §8[§a+§8] §dWelcome carol to the server for the first time!"));
		assertTrue(out.contains("[carol] §8[§7silent§8] §7bob joined the server"));
		assertTrue(out.contains("[console] §8[§7silent§8] §7bob left the server"));
		assertFalse(out.stream().anyMatch(line -> line.startsWith("[alice]") && line.contains("bob")));
	}
}
