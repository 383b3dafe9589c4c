/*
 * Plays scenes on an ASkyBlock island to check SBCmdBlock's island toggles, the commands it blocks
 * for visitors, flight removal and the saving of toggles. run starts a new server on the same
 * folder each time, so saved data carries across calls. stored reads alice's entry from
 * storage.yml by her UUID.
 */
package co.uk.calvario.plugin.sbcmdblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.wasteofplastic.askyblock.ASkyBlock;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SBCmdBlockTest {
	@TempDir
	File dir;

	private CraftServer server;

	/** alice's island at the spawn with fly off, bob and carol standing on it, dave far away. */
	private List<String> run(String... actions) {
		server = new CraftServer(dir, Main.class, ASkyBlock.class);
		server.run("join alice", "join bob", "join carol", "join dave", "move dave 500 64 500", "alice: /is", "alice: /is fly");
		return server.run(actions);
	}

	private List<String> stored() {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/SBCmdBlock/storage.yml")).getStringList(server.player("alice").getUniqueId().toString());
	}

	@Test
	void islandMembersToggleSectionsWithTheirMessages() {
		// Without sbcmdblock.tpa the toggle is refused, and a second /is fly turns visitor flight
		// back on. /is help is passed on, and ASkyBlock's usage line comes back.
		List<String> out = run("alice: /is tpa", "perm alice sbcmdblock.tpa", "alice: /is tpa", "alice: /is fly", "dave: /is fly", "bob: /is fly", "alice: /is help");
		assertTrue(out.containsAll(Arrays.asList("[alice] §eVisitors can no longer fly on your island.", "[alice] §cInsufficient permission.",
				"[alice] §eVisitors can no longer send teleport requests on your island.", "[alice] §eVisitors can fly on your island again.",
				"[dave] §cYou must be on an island to perform that command.", "[bob] §c§l> You must be on your own island to perform that command.",
				"[alice] /is, /is invite|coop|uncoop <online player>, /is leave (on a team)")));
	}

	@Test
	void visitorsDeniedCommandsAreCancelledButNotTheTeamsCoopsOrBypassers() {
		// Traced: bob's /efly, as a visitor, is blocked with one message. After that bob as a
		// member, carol as a coop, dave off the island, and dave with the bypass permission each
		// reach the unknown-command reply, four in all.
		List<String> out = run("bob: /efly now", "alice: /is invite bob", "bob: /fly", "alice: /is coop carol", "carol: /fly", "dave: /fly", "move dave 1 64 1",
				"perm dave asadmin.bypass.fly", "dave: /fly");
		assertEquals(1, out.stream().filter(line -> line.endsWith("§cFlying is disabled on this island.")).count());
		assertEquals(4, out.stream().filter(line -> line.endsWith("Unknown command. Type \"/help\" for help.")).count());
	}

	@Test
	void aFlyingVisitorLosesFlightOnEntryAtMostEveryTenSeconds() {
		// Two entries close together give one message, and bob is expected to still have flight
		// allowed at the end.
		List<String> out = run("fly bob on", "move bob 2 64 2", "fly bob on", "move bob 3 64 3");
		assertEquals(1, out.stream().filter("[bob] §cFlying is disabled on this island."::equals).count());
		assertTrue(server.player("bob").getAllowFlight());
	}

	@Test
	void togglesAreSavedReadBackAndFollowTheIsland() {
		// The save comes on tick 1200: nothing after 1199, fly after one more tick.
		run("tick 1199");
		assertEquals(Arrays.asList(), stored());
		server.run("tick");
		assertEquals(Arrays.asList("fly"), stored());
		// The restart reads fly back, so alice's /is fly now turns flight on and the next save
		// leaves her list empty.
		run("tick 1200");
		assertEquals(Arrays.asList(), stored());
		// After bob leaves alice's team, his own entry is expected to hold the fly toggle.
		server.run("alice: /is fly", "alice: /is invite bob", "bob: /is leave", "tick 2400");
		assertEquals(Arrays.asList("fly"), YamlConfiguration.loadConfiguration(new File(dir, "plugins/SBCmdBlock/storage.yml")).getStringList(server.player("bob").getUniqueId().toString()));
		// Uncooping bob and deleting alice's island leave bob without flight and alice's entry
		// empty.
		server.run("alice: /is fly", "alice: /is coop bob", "fly bob on", "alice: /is uncoop bob", "/asadmin delete alice", "tick 2400");
		assertFalse(server.player("bob").getAllowFlight());
		assertEquals(Arrays.asList(), stored());
	}
}
