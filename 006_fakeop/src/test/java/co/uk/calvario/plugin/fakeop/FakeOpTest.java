/*
 * Checks the fake op command's permission, usage and offline-player replies. It also checks the
 * message wording, which depends on a server version read from a system property. Lastly it checks
 * the update check run against a local Spiget API.
 */
package co.uk.calvario.plugin.fakeop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spiget.SpigetApi;

class FakeOpTest {
	@TempDir
	File dir;

	private List<String> run(String... actions) {
		return new CraftServer(dir, Main.class).run(actions);
	}

	@Test
	void fakeOpTellsTheTargetTheyWereOpped() {
		List<String> out = run("join alice", "join bob", "alice: /fakeop bob", "perm alice fakeop.use", "alice: /fakeop bob", "alice: /fakeop", "alice: /fakeop zed");
		assertTrue(out.containsAll(Arrays.asList("[alice] Unknown command. Type \"/help\" for help.", "[bob] §7§o[alice: Opped bob]", "[alice] §aDone!",
				"[alice] §cFake OP: /fakeop <player>", "[alice] §cThat player is not online!")));
	}

	@Test
	void newerServersSayMadeAnOperator() {
		// Both 1.13.2 and 1.16.5 give the "Made ... an operator" wording, and the property is
		// cleared in finally so other tests see the default version.
		System.setProperty("bukkit.version", "1.13.2");
		try {
			assertTrue(run("join bob", "/fakeop bob").contains("[bob] §7§o[CONSOLE: Made bob an operator]"));
			System.setProperty("bukkit.version", "1.16.5");
			assertTrue(run("join carol", "/fakeop carol").contains("[carol] §7§o[CONSOLE: Made carol an operator]"));
		} finally {
			System.clearProperty("bukkit.version");
		}
	}

	@Test
	void updateCheckLogsTheNewerVersionOnSpiget() throws Exception {
		SpigetApi api = new SpigetApi(new File("../stubs/spiget/resources.json"));
		// Points the plugin's update check at the local API; five ticks are enough for the check
		// to log the newer version listed there.
		System.setProperty("spiget.api", api.getAddress());
		try {
			assertTrue(run("tick 5").contains("[FakeOP] An update for fakeop is available: v1.3 (you have v1.2). Download it at https://spigotmc.org/resources/fakeop.27130"));
		} finally {
			System.clearProperty("spiget.api");
			api.stop();
		}
	}
}
