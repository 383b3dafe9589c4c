/*
 * Checks chat mentions. A mentioned player with mention.get hears the configured sound and gets
 * blank spacing lines. A chat cancelled elsewhere stays cancelled. Resetting the config picks the
 * sound name that matches the server version.
 */
package co.uk.calvario.plugin.playermention;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerMentionTest {
	@TempDir
	File dir;

	@Test
	void aMentionedPlayerWithThePermissionHearsTheSoundAndGetsSpaces() throws Exception {
		// The config is written before the server starts, with resetting off, so the plugin must
		// use these sound, volume, pitch and spacing values.
		File config = new File(dir, "plugins/PlayerMention/config.yml");
		YamlConfiguration yml = new YamlConfiguration();
		yml.set("resetConfigOnEnable", false);
		yml.set("mention.sound", "level up");
		yml.set("mention.volume", 0.5);
		yml.set("mention.pitch", 2);
		yml.set("mention.enableSpacesForMention", true);
		yml.save(config);
		CraftServer server = new CraftServer(dir, Main.class);
		// "BOB" after a colour code still matches bob whatever its case; carol lacks mention.get
		// and gets no sound.
		List<String> out = server.run("join alice", "join bob", "join carol", "perm bob mention.get", "alice: hi §eBOB and carol");
		assertTrue(out.contains("[bob] sound LEVEL_UP 0.5 2.0"));
		assertFalse(out.stream().anyMatch(line -> line.startsWith("[carol] sound")));
		// Two blank lines come straight away, and after one more tick the count reaches four.
		assertEquals(2, out.stream().filter("[bob]  "::equals).count());
		assertTrue(server.run("tick").stream().filter("[bob]  "::equals).count() == 4);
	}

	@Test
	void aChatAnotherPluginCancelledStaysCancelled() {
		CraftServer server = new CraftServer(dir, Main.class);
		server.run("join alice", "join bob", "op bob");
		AsyncPlayerChatEvent muted = new AsyncPlayerChatEvent(server.player("alice"), "hi bob");
		muted.setCancelled(true);
		server.getPluginManager().callEvent(muted);
		assertTrue(muted.isCancelled());
	}

	private YamlConfiguration resetOn(String version) {
		System.setProperty("bukkit.version", version);
		try {
			// Each version gets its own folder so no reset sees an earlier file, and the property
			// is cleared before the saved config is read.
			new CraftServer(new File(dir, version), Main.class);
		} finally {
			System.clearProperty("bukkit.version");
		}
		return YamlConfiguration.loadConfiguration(new File(dir, version + "/plugins/PlayerMention/config.yml"));
	}

	@Test
	void resetWritesTheDefaultsWithTheSoundOfTheServerVersion() {
		YamlConfiguration saved = resetOn("1.14.4");
		assertEquals("block note block pling", saved.getString("mention.sound"));
		assertFalse(saved.getBoolean("resetConfigOnEnable"));
		assertEquals(1.0, saved.getDouble("mention.volume"));
		// 1.8 gives "note pling", 1.12.2 gives "block note pling", and 1.13.2 and later give
		// "block note block pling".
		assertEquals("note pling", resetOn("1.8").getString("mention.sound"));
		assertEquals("block note pling", resetOn("1.12.2").getString("mention.sound"));
		assertEquals("block note block pling", resetOn("1.13.2").getString("mention.sound"));
		assertEquals("block note block pling", resetOn("1.21.8").getString("mention.sound"));
	}
}
