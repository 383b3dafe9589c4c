/*
 * Checks the /anticraft command: its credit line and the help it gives for any other word, the
 * permission and player checks on block and unblock, and that a blocked item stays uncraftable on
 * a new server built from the same folder.
 */
package co.uk.calvario.plugin.anticraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AntiCraftTest {
	@TempDir
	File dir;

	private CraftServer server;

	/**
	 * Each call builds a new server on the same temporary folder, so whatever the plugin saved on
	 * disk carries over; the field keeps the latest server for later assertions.
	 */
	private List<String> run(String... actions) {
		server = new CraftServer(dir, Main.class);
		return server.run(actions);
	}

	@Test
	void creditThenHelpForAnyOtherWord() {
		List<String> out = run("join alice", "alice: /anticraft", "alice: /anticraft what");
		assertTrue(out.containsAll(Arrays.asList("[alice] §e§lAntiCraft §7by §b§lExampleDev", "[alice] §e§l/anticraft block §7- Block crafting the item in your hand.")));
	}

	@Test
	void blockNeedsAPlayerWithThePermissionAndAnUnblockedItem() {
		// The first player attempt fails for lack of permission and the console attempt fails for
		// not being a player; after the grant the first block succeeds and the second reports a
		// duplicate.
		List<String> out = run("join alice", "hand alice STAINED_GLASS:14", "alice: /anticraft block", "/anticraft block", "perm alice anticraft.edit",
				"alice: /anticraft block", "alice: /anticraft block");
		assertTrue(out.containsAll(Arrays.asList("[alice] §cInsufficient permission.", "[console] This is a player-only command.",
				"[alice] §c§lYou have blocked STAINED_GLASS:14", "[alice] §c§lThat item is already blocked!")));
	}

	@Test
	void unblockAllowsItAgain() {
		List<String> out = run("join alice", "perm alice anticraft.edit", "hand alice DIAMOND_SWORD", "alice: /anticraft unblock", "alice: /anticraft block", "alice: /anticraft unblock");
		assertTrue(out.containsAll(Arrays.asList("[alice] §c§lThat item is not blocked!", "[alice] §c§lYou have un-blocked DIAMOND_SWORD:0")));
		assertTrue(!Main.isBlocked(server.player("alice").getItemInHand()));
	}

	@Test
	void blockedItemsCannotBeCraftedAcrossRestarts() {
		run("join alice", "perm alice anticraft.edit", "hand alice DIAMOND_SWORD", "alice: /anticraft block");
		// This second server starts from the same folder and must still refuse the sword, so only
		// the stone sword reaches the inventory.
		run("craft alice DIAMOND_SWORD", "craft alice STONE_SWORD");
		assertEquals("0 STONE_SWORD x1", server.player("alice").getInventory().toString());
	}
}
