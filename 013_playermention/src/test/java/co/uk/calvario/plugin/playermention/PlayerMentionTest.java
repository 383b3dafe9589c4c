package co.uk.calvario.plugin.playermention;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerMentionTest {
	@TempDir
	File dir;

	@Test
	void aMentionedPlayerWithThePermissionHearsTheSoundAndGetsSpaces() throws Exception {
		File config = new File(dir, "plugins/PlayerMention/config.yml");
		YamlConfiguration yml = new YamlConfiguration();
		yml.set("resetConfigOnEnable", false);
		yml.set("mention.sound", "level up");
		yml.set("mention.volume", 0.5);
		yml.set("mention.pitch", 2);
		yml.set("mention.enableSpacesForMention", true);
		yml.save(config);
		CraftServer server = new CraftServer(dir, Main.class);
		List<String> out = server.run("join alice", "join bob", "join carol", "perm bob mention.get", "alice: hi §eBOB and carol");
		assertTrue(out.contains("[bob] sound LEVEL_UP 0.5 2.0"));
		assertFalse(out.stream().anyMatch(line -> line.startsWith("[carol] sound")));
		assertEquals(2, out.stream().filter("[bob]  "::equals).count());
		assertTrue(server.run("tick").stream().filter("[bob]  "::equals).count() == 4);
	}

	@Test
	void resetWritesTheDefaultsWithTheSoundOfTheServerVersion() {
		System.setProperty("bukkit.version", "1.14.4");
		try {
			new CraftServer(dir, Main.class);
		} finally {
			System.clearProperty("bukkit.version");
		}
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PlayerMention/config.yml"));
		assertEquals("block note block pling", saved.getString("mention.sound"));
		assertFalse(saved.getBoolean("resetConfigOnEnable"));
		assertEquals(1.0, saved.getDouble("mention.volume"));
	}
}
