/*
 * Runs ChatReaction rounds with ReactAddon loaded. It checks the 2nd and 3rd place messages, that
 * those answers are hidden, the winner commands run from the console, disabled worlds, and the
 * /reactaddon command. round writes the config, joins four players and starts the round. It
 * returns only dave's lines and the console's ran: lines.
 */
package co.uk.calvario.plugin.reactaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.clip.chatreaction.ChatReaction;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReactAddonTest {
	@TempDir
	File dir;

	private CraftServer server;

	/** A round of "apple" (its answers typed a moment after the start), with ChatReaction's config given. */
	private List<String> round(String chatReactionConfig, String... answers) throws Exception {
		new File(dir, "plugins/ChatReaction").mkdirs();
		Files.write(new File(dir, "plugins/ChatReaction/config.yml").toPath(), chatReactionConfig.getBytes());
		server = new CraftServer(dir, Main.class, ChatReaction.class);
		server.run("join alice", "join bob", "join carol", "join dave", "/reaction start apple");
		Thread.sleep(150);
		return server.run(answers).stream().filter(line -> line.startsWith("[dave]") || line.contains("ran:")).collect(Collectors.toList());
	}

	@Test
	void theNextToTypeTheWordIsSecondWithTheAnswerHiddenAndTheCommandsRun() throws Exception {
		// With ignoreCase true, bob's Apple. still counts, full stop and all, for 2nd place; his
		// line is hidden, and the configured give @p gold_ingot 2 runs with @p replaced by bob.
		List<String> out = round("ignoreCase: true", "alice: apple", "bob: Apple.", "tick");
		assertTrue(out.get(2).matches("\\[dave\\] \\[Reaction\\] alice won in 0\\.\\d+ seconds!"));
		assertTrue(out.get(4).matches("\\[dave\\] §8\\[§e§lReaction§8\\] §fbob §agot 2nd place in §f\\.\\d\\d §aseconds!"));
		assertFalse(out.contains("[dave] <bob> Apple."));
		assertTrue(out.contains("[console] ran: give bob gold_ingot 2"));
	}

	@Test
	void thirdPlaceEndsTheRoundAndOnlyNewRightAnswersCount() throws Exception {
		// With ignoreCase false, bob's Apple misses and shows, and alice's repeat is not new and
		// shows too. bob then takes 2nd and carol 3rd, both hidden, and dave's apple shows because
		// the round ended at 3rd place, hence only two place lines.
		List<String> out = round("ignoreCase: false", "alice: apple", "bob: Apple", "alice: apple", "bob: apple", "carol: apple", "dave: apple");
		assertEquals(Arrays.asList("[dave] <alice> apple", "[dave] <bob> Apple", "[dave] <alice> apple", "[dave] <dave> apple"),
				out.stream().filter(line -> line.startsWith("[dave] <")).collect(Collectors.toList()));
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[dave] §8[§e§lReaction§8] §fcarol §agot 3rd place with §f.")));
		assertEquals(2, out.stream().filter(line -> line.contains(" place ")).count());
	}

	@Test
	void playersInDisabledWorldsGetNoPlace() throws Exception {
		assertFalse(round("disabledWorlds: [world]", "alice: apple", "bob: apple").stream().anyMatch(line -> line.contains("place")));
	}

	@Test
	void reactAddonShowsCreditHelpCommandsAndReloads() throws Exception {
		round("ignoreCase: true");
		List<String> out = server.run("dave: /reactaddon", "dave: /reactaddon ?", "dave: /reactaddon viewcommands", "dave: /reactaddon reload", "dave: /reactaddon x",
				"perm dave reactaddon.viewcommands", "perm dave reactaddon.reload", "dave: /reactaddon help", "dave: /reactaddon viewcommands", "dave: /reactaddon reload");
		assertTrue(out.containsAll(Arrays.asList("[dave] §e§lUse /reactaddon help for help.", "[dave] §cInsufficient permission.", "[dave] §cUnknown sub-command.",
				"[dave] §b/reactaddon viewcommands §f- View the commands that will run for the winners.", "[dave]  §7- give @p gold_ingot 2", "[dave]  §7- §cNone!",
				"[dave] §a§lReload successful!")));
		assertEquals(2, out.stream().filter("[dave] §cInsufficient permission."::equals).count());
		// Only one help listing is expected to include the reload line, the one asked for after
		// dave holds reactaddon.reload.
		assertEquals(1, out.stream().filter("[dave] §b/reactaddon reload §f- Reload the addon [doesn't reload ChatReaction]"::equals).count());
	}
}
