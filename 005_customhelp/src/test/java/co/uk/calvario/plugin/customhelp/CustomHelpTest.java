/*
 * Checks the paged /help replacement, covering which page the argument selects, and /reloadhelp,
 * covering its permission and the rereading of an edited config.
 */
package co.uk.calvario.plugin.customhelp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomHelpTest {
	@TempDir
	File dir;

	@Test
	void helpShowsTheAskedPageElseFirstOrUnknown() {
		CraftServer server = new CraftServer(dir, Main.class);
		// "2" shows page 2, a non-number falls back to page 1, and 9 is beyond the 3 pages, so it
		// is reported as missing.
		List<String> out = server.run("join alice", "alice: /help 2", "alice: /help x", "alice: /help 9");
		assertTrue(out.containsAll(Arrays.asList("[alice] §8------[ §6Help §7(2/3) §8]------", "[alice] §8------[ §6Help §7(1/3) §8]------", "[alice] §cThere is no help page 9.")));
	}

	@Test
	void reloadHelpNeedsItsPermissionAndRereadsTheFile() throws Exception {
		CraftServer server = new CraftServer(dir, Main.class);
		Path config = new File(dir, "plugins/CustomHelp/config.yml").toPath();
		// Edits the config written at startup so that /home replaces /spawn; the change shows only
		// after a permitted reload.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("/spawn", "/home").getBytes(StandardCharsets.UTF_8));
		// Without help.reload the player is answered as if the command did not exist, not with a
		// permission message.
		List<String> out = server.run("join alice", "alice: /reloadhelp", "perm alice help.reload", "alice: /reloadhelp", "alice: /help");
		assertTrue(out.containsAll(Arrays.asList("[alice] Unknown command. Type \"/help\" for help.", "[alice] §aReloaded config!", "[alice] §e/home §7- Go to the spawn.")));
	}
}
