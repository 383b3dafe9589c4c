/*
 * Checks what /percent pays and replies with each error, and the next-rankup cost each hook reads,
 * for various sets of rankup plug-ins. start writes Vault's group config and enables Main only
 * after the plug-ins passed in; cost asks one hook about a joined player. Each test gets its own
 * temporary folder.
 */
package co.uk.calvario.plugin.rankup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import co.uk.calvario.plugin.rankup.hooks.EZRanksProHook;
import co.uk.calvario.plugin.rankup.hooks.PexRankupHook;
import co.uk.calvario.plugin.rankup.hooks.PrisonRanksXHook;
import co.uk.calvario.plugin.rankup.hooks.SimpleRankupHook;

import me.clip.ezprestige.EZPrestige;
import me.clip.ezrankspro.EZRanksPro;
import me.prisonranksx.PrisonRanksX;
import me.themineshack.SimpleRankup;
import net.devhid.pexrankup.RankupPlugin;
import net.milkbowl.vault.Vault;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankPercentTest {
	@TempDir
	File dir;

	private CraftServer server;

	/** Vault (alice member, bob vip, carol staff, others default), the given plug-ins, then RankPercent. */
	private List<String> start(Class<?>... plugins) throws Exception {
		new File(dir, "plugins/Vault").mkdirs();
		Files.write(new File(dir, "plugins/Vault/config.yml").toPath(), "groups: {alice: member, bob: vip, carol: staff}".getBytes());
		// runAgain is static, so it keeps its value between tests in one JVM; it is set to false
		// before every start.
		Main.runAgain = false;
		server = new CraftServer(dir, plugins);
		server.start(Main.class);
		return server.run("join alice", "join bob", "join carol", "join dave");
	}

	private double cost(Hook hook, String player) {
		return hook.getRankupCost(server.player(player));
	}

	@Test
	void percentPaysThatShareOfTheNextRankupWithEachErrorItsMessage() throws Exception {
		List<String> out = start(Vault.class, EZRanksPro.class, EZPrestige.class);
		// Traced: alice 50 pays 2500, so her next rankup costs 5000. x is not a number, zed never
		// joined, a missing percent gives the usage line, 0 is refused with the
		// negative-percentage message, and carol has no rankup, so nothing is paid.
		server.run("/percent alice 50", "/percent alice x", "/percent zed 10", "/percent alice", "/percent alice 0", "/percent carol 10");
		assertTrue(out.containsAll(Arrays.asList("[RankPercent] Successfuly hooked into Vault economy.", "[RankPercent] Successfuly hooked into EZRanksPro by AuthorA.",
				"[Vault] Deposited 2500.0 to alice: balance 2500.0", "[console] §aGiven alice 50% of their rankup cost.", "[alice] §aYou have received 50% of your rankup cost!",
				"[console] §cInvalid double/integer \"x\".", "[console] §cPlayer has never joined.", "[console] §c/percent <player> <percent>",
				"[console] §cYou cannot have a negative percentage!", "[console] §cWe couldn't find any rankup for that player. Couldn't give any money.")));
	}

	@Test
	void atThePrestigeRankItPaysAShareOfTheNextPrestige() throws Exception {
		start(Vault.class, EZRanksPro.class, EZPrestige.class);
		// 25000 as 10 percent puts bob's next prestige at 250000.
		assertTrue(server.run("/percent bob 10").contains("[Vault] Deposited 25000.0 to bob: balance 25000.0"));
	}

	@Test
	void withoutVaultPercentSaysSo() throws Exception {
		List<String> out = start(EZRanksPro.class);
		server.run("/percent alice 10");
		// Without Vault the economy hook fails at start, and /percent later refuses with its own
		// message.
		assertTrue(out.containsAll(Arrays.asList("[RankPercent] Failed to hook into Vault Economy. Is it loaded?", "[console] §cVault is not enabled. We cannot continue with this command.")));
	}

	@Test
	void ezRanksProCostWithMultiplierAndDiscount() throws Exception {
		new File(dir, "plugins/EZRanksPro").mkdirs();
		Files.write(new File(dir, "plugins/EZRanksPro/config.yml").toPath(), "ranks: {member: 5000}\nmultiplier: 2\ndiscount: 25".getBytes());
		start(Vault.class, EZRanksPro.class);
		// Traced: member's 5000 times the multiplier 2 is 10000, and the 25 percent discount
		// brings it to 7500.
		assertEquals(7500, cost(new EZRanksProHook(), "alice"));
	}

	@Test
	void pexRankupCost() throws Exception {
		start(Vault.class, RankupPlugin.class);
		assertEquals(5000, cost(new PexRankupHook(), "alice"));
	}

	@Test
	void simpleRankupCostIsTheNextEntrysAndNoneAtTheLast() throws Exception {
		start(Vault.class, SimpleRankup.class);
		assertEquals(5000, cost(new SimpleRankupHook(), "alice"));
		// bob's vip is expected to have no next entry to price.
		assertEquals(0, cost(new SimpleRankupHook(), "bob"));
	}

	@Test
	void prisonRanksXCostIsThePrestigeAtTheLastRank() throws Exception {
		start(Vault.class, PrisonRanksX.class);
		assertEquals(1000, cost(new PrisonRanksXHook(), "dave"));
		// dave is charged 1000; bob, at the last rank, is charged the prestige instead, 50000.
		assertEquals(50000, cost(new PrisonRanksXHook(), "bob"));
	}
}
