/*
 * Runs /sound on a fresh server per test and checks the credit and help, the paged list of sounds,
 * and playing by name, id or raw name to oneself, another player or everyone. It also checks the
 * search and each argument's error reply.
 */
package co.uk.calvario.plugin.sound;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundTest {
	@TempDir
	File dir;

	private List<String> run(String... actions) {
		return new CraftServer(dir, Main.class).run(actions);
	}

	@Test
	void creditThenHelpForAnythingUnknown() {
		List<String> out = run("join alice", "alice: /sound", "alice: /sound what");
		assertTrue(out.containsAll(Arrays.asList("[alice] §c§lSoundPlayer§f by §eSampleAuthor§f on SpigotMC", "[alice] §d§l/sound help §7- Show this page")));
	}

	@Test
	void listPagesEightSoundsUnderTheServerVersion() {
		// Page 2 of 3 holds entries 8 to 15, so pages are eight long and numbered from 0.
		List<String> out = run("join alice", "alice: /sound list", "perm alice sound.list", "alice: /sound list 2");
		assertTrue(out.containsAll(Arrays.asList("[alice] §cInsufficient permission.", "[alice] §6§lListing all sounds for version §e§l1.8 §7(page 2/3)",
				"[alice] §c§l8. §fCAT_MEOW", "[alice] §c§l15. §fNOTE_BASS")));
		assertTrue(!out.contains("[alice] §c§l16. §fNOTE_PIANO"));
	}

	@Test
	void playToSelfOtherAndAllWithTheirErrors() {
		// Id 17 gives NOTE_PLING, unset volume and pitch come out as 1.0, and a raw name is played
		// as given. bob, not an op, is refused.
		List<String> out = run("join alice", "join bob", "op alice", "alice: /sound play 17 0.5 2", "alice: /sound playother LEVEL_UP bob", "alice: /sound playrawall custom:boom",
				"alice: /sound play nope", "alice: /sound play CLICK -1", "alice: /sound play CLICK 1 x", "alice: /sound playother CLICK zed", "bob: /sound playall CLICK");
		assertTrue(out.containsAll(Arrays.asList("[alice] sound NOTE_PLING 0.5 2.0", "[bob] sound LEVEL_UP 1.0 1.0", "[bob] sound custom:boom 1.0 1.0",
				"[alice] §cInvalid sound name or id 'nope' (not case sensetive).", "[alice] §cInvalid volume '-1' (Must be a decimal or whole number above 0).",
				"[alice] §cInvalid pitch 'x' (Must be a decimal or whole number above 0).", "[alice] §cPlayer is offline.", "[bob] §cInsufficient permission.")));
	}

	@Test
	void findListsMatchesInBoldByPage() {
		// 13 matches make two pages. 18 is the sound's number, not its place in the results, since
		// 13 results can't reach it, and the matched letter is bold whatever its case.
		List<String> out = run("join alice", "op alice", "alice: /sound find o", "alice: /sound find o 2", "alice: /sound find zzz");
		assertTrue(out.containsAll(Arrays.asList("[alice] §b§lFound 13 sounds. §7(page 1/2)", "[alice] §ePerform §d/sound find o 2 §eto view the next page.",
				"[alice] §c§l18. §f§lO§fRB_PICKUP", "[alice] §c§lFailed to find any sounds containing \"zzz\".")));
	}
}
