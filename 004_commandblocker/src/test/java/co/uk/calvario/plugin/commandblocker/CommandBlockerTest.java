/*
 * Tests the /block executor, the command preprocess listener and the API class against a config
 * that starts with /pl and /plugins blocked. Before each test the plugin disables itself on the
 * refused licence. The default config is then saved, and an empty plugin registers a listener that
 * records each block and unblock event. Tests call the executor and listener directly and read
 * results from server output, the saved YAML file and the recorded events.
 */
package co.uk.calvario.plugin.commandblocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.uk.calvario.plugin.commandblocker.api.CommandBlocker;
import co.uk.calvario.plugin.commandblocker.events.BlockCommandEvent;
import co.uk.calvario.plugin.commandblocker.events.UnblockCommandEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandBlockerTest {
	@TempDir
	File dir;

	private CraftServer server;
	private Main plugin;
	/**
	 * Each entry is "block <command> <sender name>" or "unblock <command> <sender>", so tests can
	 * compare the exact events fired and their order.
	 */
	private final List<String> fired = new ArrayList<String>();

	@BeforeEach
	void startBehindTheLicence() {
		server = new CraftServer(dir, Main.class);
		plugin = JavaPlugin.getPlugin(Main.class);
		assertFalse(plugin.isEnabled());
		assertTrue(server.getOutput().contains("[CommandBlocker] Licence key XXXX-XXXX-XXXX-XXXX was refused by the licence service: disabling CommandBlocker"));
		// Writes the default config to disk so that saved() has a file to read before any change.
		plugin.saveConfig();
		// An empty plugin, enabled by hand, gives the recording listener an enabled owner.
		JavaPlugin probe = new JavaPlugin() {
		};
		probe.setEnabled(true);
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void block(BlockCommandEvent e) {
				fired.add("block " + e.getCommand() + " " + (e.getSender() == null ? null : e.getSender().getName()));
			}

			@EventHandler
			public void unblock(UnblockCommandEvent e) {
				fired.add("unblock " + e.getCommand() + " " + e.getSender());
			}
		}, probe);
		server.run("join alice", "perm alice blockedcommands.edit");
	}

	private List<String> block(CommandSender sender, String... args) {
		// Returns the whole server output so far, not just the lines from this call.
		new Cmd(plugin).onCommand(sender, plugin.getCommand("block"), "block", args);
		return server.getOutput();
	}

	private List<String> saved() {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/CommandBlocker/config.yml")).getStringList("blockedcommands");
	}

	@Test
	void addBlocksANewCommandOnce() {
		List<String> out = block(server.player("alice"), "add", "Fly");
		block(server.player("alice"), "add", "pl");
		block(server.player("alice"), "add", "block");
		// The reply keeps the case as typed but the list saves it lower case; "pl" matches the
		// existing /pl, and /block itself is refused.
		assertTrue(out.containsAll(Arrays.asList("[alice] §aBlocked /Fly.", "[alice] §c/pl is already blocked.", "[alice] §cYou cannot block /block itself.")));
		assertEquals(Arrays.asList("/pl", "/plugins", "/fly"), saved());
		assertEquals(Arrays.asList("block Fly alice"), fired);
	}

	@Test
	void removeUnblocksABlockedCommand() {
		List<String> out = block(server.player("alice"), "remove", "fly");
		// Removal ignores case: "PL" removes /pl and leaves /plugins.
		block(server.player("alice"), "remove", "PL");
		assertTrue(out.containsAll(Arrays.asList("[alice] §c/fly is not blocked.", "[alice] §aUnblocked /PL.")));
		assertEquals(Arrays.asList("/plugins"), saved());
	}

	@Test
	void reloadTakesOneWordAndThePermission() throws Exception {
		Files.write(new File(dir, "plugins/CommandBlocker/config.yml").toPath(), "blockedcommands: [/spawn]\nmessages: {error: 'Two words', permissions: 'No'}".getBytes());
		// The add without a command gets the usage line; the reload then reads the rewritten file,
		// so bob's missing permission is answered with its "No" message.
		block(server.player("alice"), "add");
		block(server.player("alice"), "reload");
		server.run("join bob");
		List<String> out = block(server.player("bob"), "reload");
		assertTrue(out.containsAll(Arrays.asList("[alice] §cUsage: /block add|remove <command>, /block reload", "[bob] No")));
		assertEquals(Arrays.asList("/spawn"), plugin.getConfig().getStringList("blockedcommands"));
	}

	@Test
	void aBlockedCommandIsCancelledForAnyPlayer() {
		PlayerCommandPreprocessEvent blocked = new PlayerCommandPreprocessEvent(server.player("alice"), "/PL all");
		// "/plug" must not match /pl, so whole first words are compared, while "/PL all" is
		// cancelled on its first word whatever its case.
		PlayerCommandPreprocessEvent other = new PlayerCommandPreprocessEvent(server.player("alice"), "/plug");
		new CmdEvent(plugin).onCommand(blocked);
		new CmdEvent(plugin).onCommand(other);
		assertTrue(blocked.isCancelled());
		assertFalse(other.isCancelled());
		assertTrue(server.getOutput().contains("[alice] §cThe command /pl is blocked on this server."));
	}

	@Test
	void theApiBlocksAndUnblocksBySavingAndFiringEvents() {
		// The API keeps only the first word and lowercases it, as "Fly now" saves /fly; its events
		// carry a null sender.
		new CommandBlocker("Fly now").addCommand();
		assertTrue(new CommandBlocker("fly high").isBlocked());
		assertEquals(Arrays.asList("/pl", "/plugins", "/fly"), saved());
		new CommandBlocker("fly").removeCommand();
		assertFalse(new CommandBlocker("fly").isBlocked());
		assertEquals(Arrays.asList("/pl", "/plugins"), saved());
		assertEquals(Arrays.asList("block fly null", "unblock fly null"), fired);
	}
}
