/*
 * Starts the bow health plugin, which disables itself when its licence key is refused. It then
 * repeats the rest of enabling by loading the config into the static field. Finally it calls the
 * damage listener directly with three hits and checks which of them reach the shooter.
 */
package co.uk.calvario.plugin.bowhp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BowHPTest {
	@TempDir
	File dir;

	@Test
	void theLicenceIsRefusedThenTheArrowAnswerWorksBehindIt() throws Exception {
		CraftServer server = new CraftServer(dir, Main.class);
		Main plugin = (Main) server.getPluginManager().getPlugin("BowHP");
		assertFalse(plugin.isEnabled());
		assertTrue(server.getOutput().contains("[BowHP] Licence key XXXX-XXXX-XXXX-XXXX was refused by the licence service: disabling BowHP"));
		// Behind the check: what the rest of onEnable does, then an arrow from alice into bob
		Main.config = plugin.loadConfig("config");
		CraftPlayer alice = server.join("alice", 0);
		CraftPlayer bob = server.join("bob", 0);
		// Only this arrow from alice into bob may produce a message; the arrow into alice herself
		// and the plain melee hit must not, which the count of one checks, and 6 damage from 20
		// leaves 14.
		new Event().onDamage(new EntityDamageByEntityEvent(new Arrow(alice.getLocation(), alice), bob, 6));
		new Event().onDamage(new EntityDamageByEntityEvent(new Arrow(alice.getLocation(), alice), alice, 6));
		new Event().onDamage(new EntityDamageByEntityEvent(alice, bob, 6));
		assertEquals(1, server.getOutput().stream().filter(line -> line.startsWith("[alice] §7You shot")).count());
		assertTrue(server.getOutput().contains("[alice] §7You shot §ebob§7, who has §c14 HP §7left."));
	}
}
