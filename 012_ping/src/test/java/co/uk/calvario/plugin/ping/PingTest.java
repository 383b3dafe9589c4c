/*
 * Checks /ping: a player's own ping, a fixed reply for the console, and another player's ping
 * behind its own permission. It also checks reload of the message config and that the update check
 * stays silent when the local Spiget API lists no newer version.
 */
package co.uk.calvario.plugin.ping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import co.uk.calvario.plugin.spiget.utils.Spiget;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spiget.SpigetApi;

class PingTest {
	@TempDir
	File dir;

	private List<String> run(String... actions) {
		return new CraftServer(dir, Main.class).run(actions);
	}

	@Test
	void pingShowsTheMeasuredPingWithNegativesAsZero() {
		// The number after a join sets that player's ping, so bob's -4 must be shown as 0.
		List<String> out = run("join alice 37", "join bob -4", "perm alice ping.use", "perm bob ping.use", "alice: /ping", "bob: /ping", "/ping");
		assertTrue(out.containsAll(Arrays.asList("[alice] §aYour ping: §e37ms", "[bob] §aYour ping: §e0ms", "[console] §aYour ping: §eYou *are* the server - you have 0ms")));
	}

	@Test
	void pingOfAnotherNeedsItsPermissionAndAnOnlinePlayer() {
		// Without ping.other the lookup is refused; with it, a name that is not online gets the
		// not-online reply.
		List<String> out = run("join alice", "join bob 120", "perm alice ping.use", "alice: /ping bob", "perm alice ping.other", "alice: /ping bob", "alice: /ping nobody");
		assertTrue(out.containsAll(Arrays.asList("[alice] §cInsufficient permission.", "[alice] §abob's ping: §e120ms", "[alice] §cThat player is not online.")));
	}

	@Test
	void reloadRereadsTheConfigFile() throws Exception {
		CraftServer server = new CraftServer(dir, Main.class);
		// The file is replaced before the first reload, which is refused with the old permission
		// message; after the permitted reload, /ping uses the "pong %ping%" template.
		Files.write(new File(dir, "plugins/Ping/config.yml").toPath(), "ping: 'pong %ping%'\nnoPermission: 'no'\n".getBytes());
		List<String> out = server.run("join alice 5", "perm alice ping.use", "alice: /ping reload", "perm alice ping.reload", "alice: /ping reload", "alice: /ping");
		assertTrue(out.containsAll(Arrays.asList("[alice] §cInsufficient permission.", "[alice] §aThe config file has been reloaded and is in action.", "[alice] pong 5")));
	}

	@Test
	void updateCheckIsQuietWhenUpToDate() throws Exception {
		SpigetApi api = new SpigetApi(new File("../stubs/spiget/resources.json"));
		System.setProperty("spiget.api", api.getAddress());
		try {
			assertFalse(run("tick 5").stream().anyMatch(line -> line.contains("update")));
			// The fetched resource stays cached by its id and reports version 1.0, so no update
			// line is logged.
			assertEquals("1.0", Spiget.getCachedResource(42655).getResourceVersion());
		} finally {
			System.clearProperty("spiget.api");
			api.stop();
		}
	}
}
