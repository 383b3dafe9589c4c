/*
 * Starts Vault and RankPercent with no rankup plug-in loaded. It checks that the hook search warns
 * and retries once, then gives up, and that /percent then lists the supported plug-ins.
 */
package co.uk.calvario.plugin.rankup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.milkbowl.vault.Vault;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Run without the rankup plug-ins' classes (see the pom). */
class NoRankupTest {
	@TempDir
	File dir;

	@Test
	void withNoRankupPluginItRetriesOnceThenWarnsAndPercentListsThem() {
		CraftServer server = new CraftServer(dir, Vault.class, Main.class);
		// At 20 ticks a second the 5000 ms retry falls due on tick 100, so after 99 ticks only the
		// first warning, with its retry notice, has been logged.
		server.run("tick 99");
		List<String> warnings = server.getOutput().stream().filter(line -> line.contains("Failed to hook")).collect(Collectors.toList());
		assertEquals("[[RankPercent] Failed to hook into any supported rankup plugin. Trying again in 5000 ms.]", warnings.toString());
		// The hundredth tick runs the retry, and its warning carries no retry notice.
		server.run("tick");
		assertTrue(server.getOutput().contains("[RankPercent] Failed to hook into any supported rankup plugin."));
		// Called straight on a new Cmd with the console as sender; with no hook, the reply names
		// the supported plug-ins.
		new Cmd().onCommand(server.getConsoleSender(), server.getPluginCommand("percent"), "percent", new String[] {"alice", "5"});
		assertTrue(server.getOutput().contains("[console] §aSimpleRankup §7- https://spigotmc.org/resources/34672"));
	}
}
