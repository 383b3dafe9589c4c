/*
 * Checks which hits show a health bar in the attacker's action bar and how the bar is drawn. It
 * runs on a 1.8 server and on later versions, which are chosen through a system property.
 */
package co.uk.calvario.plugin.healthbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HealthBarTest {
	@TempDir
	File dir;

	/**
	 * Each run uses a new server and the same five hits; only action bar lines are kept, and the
	 * arrow with no shooter and the zombie's hit on alice must add none.
	 */
	private List<String> actionBars(String version) {
		System.setProperty("bukkit.version", version);
		try {
			CraftServer server = new CraftServer(dir, Main.class);
			server.run("join alice", "join bob", "shoot alice bob 6", "hit alice CAVE_SPIDER 5");
			LivingEntity zombie = new LivingEntity(server.player("bob").getLocation(), EntityType.ZOMBIE);
			zombie.setCustomName("Zed");
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(server.player("alice"), zombie, 20));
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new Arrow(zombie.getLocation(), null), zombie, 2));
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(zombie, server.player("alice"), 2));
			return server.getOutput().stream().filter(line -> line.contains("action bar")).collect(Collectors.toList());
		} finally {
			System.clearProperty("bukkit.version");
		}
	}

	@Test
	void aPlayersBlowOrArrowShowsTheHealthBarOnA18Server() {
		// Filled hearts are current over maximum health times ten, rounded down: bob at 14/20
		// gives 7, the spider at 7/12 gives 5.83 and so 5, and the zombie at 0 gives none but
		// shows its custom name.
		assertEquals("[[alice] action bar: §ebob§f: §c❤❤❤❤❤❤❤§7❤❤❤ §f(§c14HP§f), [alice] action bar: §eCave Spider§f: §c❤❤❤❤❤§7❤❤❤❤❤ §f(§c7HP§f), "
				+ "[alice] action bar: §eZed§f: §c§7❤❤❤❤❤❤❤❤❤❤ §f(§c0HP§f)]", actionBars("1.8.8").toString());
		assertTrue(new File(dir, "plugins/HealthBar/config.yml").exists());
	}

	@Test
	void laterServersGoThroughSpigotsActionBar() {
		assertEquals(3, actionBars("1.12.2").size());
		assertEquals(3, actionBars("1.21.7").size());
	}
}
