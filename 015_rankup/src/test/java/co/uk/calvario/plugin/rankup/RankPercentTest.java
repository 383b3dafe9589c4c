/*
 * Starts a server whose Vault config puts alice in member, bob in vip and carol in staff, leaving
 * dave in none, with Rankup3 loaded. It then checks the money /percent pays and the next-rankup
 * cost the Rankup3 hook reads for each player.
 */
package co.uk.calvario.plugin.rankup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import co.uk.calvario.plugin.rankup.hooks.Rankup3Hook;

import net.milkbowl.vault.Vault;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sh.okx.rankup.Rankup;

class RankPercentTest {
	@TempDir
	File dir;

	private CraftServer server;

	@BeforeEach
	void start() throws Exception {
		new File(dir, "plugins/Vault").mkdirs();
		Files.write(new File(dir, "plugins/Vault/config.yml").toPath(), "groups: {alice: member, bob: vip, carol: staff}".getBytes());
		server = new CraftServer(dir, Main.class, Vault.class, Rankup.class);
		server.run("join alice", "join bob", "join carol", "join dave");
	}

	@Test
	void percentThroughRankup3() {
		List<String> out = server.run("/percent alice 50", "/percent bob 10");
		// alice's 50 percent coming to 2500 puts her next rankup at 5000. bob's 10 percent coming
		// to 10000 puts his at 100000, the figure the cost test expects from the hook for bob.
		assertTrue(out.containsAll(Arrays.asList("[RankPercent] Successfuly hooked into Rankup3 by Quill.", "[Vault] Deposited 2500.0 to alice: balance 2500.0",
				"[Vault] Deposited 10000.0 to bob: balance 10000.0")));
	}

	@Test
	void rankup3CostIsTheMoneyRequirementThenThePrestige() {
		assertEquals(1000, new Rankup3Hook().getRankupCost(server.player("dave")));
		assertEquals(100000, new Rankup3Hook().getRankupCost(server.player("bob")));
		// carol, in staff, is expected to cost 0, so neither a money requirement nor a prestige is
		// found for her.
		assertEquals(0, new Rankup3Hook().getRankupCost(server.player("carol")));
	}
}
