/*
 * Starts TimedRewards with its default config and checks the rewards screen: claiming, the
 * cooldown stored per player, opening by right-clicking a block, and /reward reloading the config.
 */
package co.uk.calvario.plugin.timedrewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimedRewardsTest {
	@TempDir
	File dir;

	private CraftServer server;

	private List<String> run(String... actions) {
		server = new CraftServer(dir, Main.class);
		return server.run(actions);
	}

	@Test
	void claimRunsTheCommandsStoresTheNextTimeAndReopens() {
		// The first click on slot 2 claims the weekly reward and reopens the screen with a red
		// pane counting down; the second click gets the already-claimed reply.
		List<String> out = run("join alice", "alice: /reward", "click alice 2", "click alice 2");
		assertTrue(out.contains("[alice] opens '§4§lYour rewards': 2 CHEST x1 '§a§lWeekly reward' [§7Click to claim!], 6 ENDER_CHEST x1 '§b§lMonthly reward' [§7Click to claim!]"));
		assertTrue(out.contains("[console] ran: give alice diamond 1"));
		// Only the clicked reward's commands run, not the monthly one's.
		assertFalse(out.contains("[console] ran: give alice emerald 2"));
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[alice] opens '§4§lYour rewards': 2 STAINED_GLASS_PANE:14 x1 '§c§lWeekly reward' [§7Come back in §e")));
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[alice] §cYou have already claimed this reward. Come back in §e")));
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(YamlConfiguration.loadConfiguration(new File(dir, "plugins/TimedRewards/storage.yml")).getLong(server.player("alice").getUniqueId() + ".weekly"));
		// The next claim time, stored in milliseconds under the UUID's weekly key, falls on a
		// Monday.
		assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
		// Clicking leaves no item in alice's inventory.
		assertEquals("empty", server.player("alice").getInventory().toString());
	}

	@Test
	void rightClickingAListedBlockOpensTheScreen() {
		// Only one of the two used blocks opens the screen.
		List<String> out = run("join alice", "use alice 0 64 6", "use alice 0 64 5");
		assertEquals(1, out.stream().filter(line -> line.startsWith("[alice] opens '§4§lYour rewards'")).count());
	}

	@Test
	void rewardWithAWordReloadsForAdminsOnly() throws Exception {
		// This /reward x, before op, gives the insufficient-permission reply checked below.
		run("join alice", "alice: /reward x");
		File config = new File(dir, "plugins/TimedRewards/config.yml");
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8").replace("&4&lYour rewards", "Loot").getBytes("UTF-8"));
		List<String> out = server.run("op alice", "alice: /reward x", "alice: /reward");
		assertTrue(out.contains("[alice] §cInsufficient permission."));
		assertTrue(out.contains("[alice] §aConfig reloaded."));
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[alice] opens 'Loot': 2 CHEST x1")));
		Files.write(config.toPath(), "weekly: [broken\n".getBytes("UTF-8"));
		// With unreadable YAML the reload reports the error, and the screen keeps the Loot title
		// already loaded.
		out = server.run("alice: /reward x", "alice: /reward");
		assertTrue(out.contains("[alice] §cThere is an error in your config.yml or storage.yml file. Check console."));
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[alice] opens 'Loot': 2 CHEST x1")));
	}
}
