/*
 * Checks /prefix, which sets a player's chat prefix through Vault. It covers the format rules and
 * their bypass, reset, the usage lines, reload and the console refusal. It also covers the failed
 * startup when Vault is absent.
 */
package co.uk.calvario.plugin.prefix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.Vault;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrefixTest {
	@TempDir
	File dir;

	private CraftServer server;

	private List<String> run(String... actions) {
		// Vault is loaded alongside the plugin, and its log lines show the prefix that was set or
		// cleared.
		server = new CraftServer(dir, Main.class, Vault.class);
		return server.run(actions);
	}

	@Test
	void aPrefixIsSetOnlyWithinTheRulesUnlessBypassed() {
		// Each rejected prefix breaks one rule: a space, the banned colour &4, missing brackets,
		// the banned word "admin" in any case, and the 21-character "&a[Averyveryverylong]" being
		// over 16; once prefix.bypass is granted, "&4Hero" is accepted.
		List<String> out = run("join alice", "perm alice prefix.use", "alice: /prefix [Hero]", "alice: /prefix [My Hero]", "alice: /prefix &4[Red]", "alice: /prefix Hero",
				"alice: /prefix [Admin]", "alice: /prefix &a[Averyveryverylong]", "perm alice prefix.bypass", "alice: /prefix &4Hero");
		assertTrue(out.containsAll(Arrays.asList("[Vault] alice's prefix is now '[Hero]§r '", "[alice] §aYour prefix has been changed to '[Hero]§a'",
				"[alice] §cPrefix change denied: §fcontains spaces", "[alice] §cPrefix change denied: §fcontains banned colour '&4'",
				"[alice] §cPrefix change denied: §fmust start with §e[ §fand end with §e]", "[alice] §cPrefix change denied: §fcontains banned word 'admin'",
				"[alice] §cPrefix change denied: §fcannot be longer than 16 characters.", "[Vault] alice's prefix is now '§4Hero§r '")));
	}

	@Test
	void resetUsageReloadAndTheConsole() throws Exception {
		// The usage line lists reload only after prefix.reload is granted, and the console is
		// refused because the command is for players only.
		List<String> out = run("join alice", "perm alice prefix.use", "alice: /prefix reset", "alice: /prefix", "perm alice prefix.reload", "alice: /prefix", "/prefix x");
		// The new start and end rules take effect only after /prefix reload, so "<Hero>" is then
		// accepted.
		Files.write(new File(dir, "plugins/Prefix/config.yml").toPath(), "mustStartWith: '<'\nmustEndWith: '>'\n".getBytes());
		server.run("alice: /prefix reload", "alice: /prefix <Hero>");
		assertTrue(out.containsAll(Arrays.asList("[Vault] alice's prefix is cleared", "[alice] §aYour prefix has been reset.", "[alice] §c/prefix <prefix/reset>",
				"[alice] §c/prefix <prefix/reset/reload>", "[console] Player only command.", "[alice] §aReloaded config.yml!", "[Vault] alice's prefix is now '<Hero>'")));
	}

	@Test
	void withoutTheCommandsPermissionThePlayerGetsNoPermission() {
		assertTrue(run("join alice", "alice: /prefix [Hero]").contains("[alice] &cInsufficient permission."));
	}

	@Test
	void withoutVaultItAbortsAndIsDisabled() {
		server = new CraftServer(dir, Main.class);
		assertTrue(server.getOutput().contains("[Prefix] Aborting startup: failed to hook into Vault Chat"));
		assertFalse(JavaPlugin.getPlugin(Main.class).isEnabled());
	}
}
