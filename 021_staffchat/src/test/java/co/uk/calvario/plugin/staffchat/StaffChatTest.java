/*
 * Calls the staff chat listener methods directly on a plug-in the server leaves disabled. Before
 * each test the private config field is filled by reflection, and alice and bob get staffchat.use
 * while carol does not. shown keeps only staff lines and plug-in messages. One test sends # chat;
 * the other feeds in a BungeeCord message.
 */
package co.uk.calvario.plugin.staffchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StaffChatTest {
	@TempDir
	File dir;

	private CraftServer server;
	private Main plugin;

	@BeforeEach
	void startBehindTheLicence() throws Exception {
		server = new CraftServer(dir, Main.class);
		plugin = JavaPlugin.getPlugin(Main.class);
		// Expected disabled, so nothing from onEnable has run.
		assertFalse(plugin.isEnabled());
		// What onEnable does past the licence: the config from the jar
		Field config = Main.class.getDeclaredField("config");
		config.setAccessible(true);
		config.set(plugin, YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("config.yml"))));
		server.run("join alice", "join bob", "join carol", "perm alice staffchat.use", "perm bob staffchat.use");
	}

	private List<String> shown() {
		return server.getOutput().stream().filter(line -> line.contains("§cStaff") || line.contains("plugin message")).collect(Collectors.toList());
	}

	@Test
	void staffChatGoesToStaffAndOutToTheNetwork() {
		AsyncPlayerChatEvent staff = new AsyncPlayerChatEvent(server.player("alice"), "#&ahi team");
		AsyncPlayerChatEvent open = new AsyncPlayerChatEvent(server.player("carol"), "#hi");
		plugin.onChatEvent(staff);
		plugin.onChatEvent(open);
		server.run("perm alice staffchat.colour");
		// Traced: without staffchat.colour, alice's &a is stripped, giving hi team; with it, &a
		// becomes §a. Each staff line reaches alice, bob and the console, then goes out once
		// through alice to BungeeCord. carol's # line, lacking the permission, is left to normal
		// chat.
		plugin.onChatEvent(new AsyncPlayerChatEvent(server.player("alice"), "#&ahi"));
		assertTrue(staff.isCancelled());
		assertFalse(open.isCancelled());
		assertEquals("[[alice] §8[§cStaff§8] §7alice§8: §fhi team, [bob] §8[§cStaff§8] §7alice§8: §fhi team, [console] §8[§cStaff§8] §7alice§8: §fhi team, "
				+ "[alice] plugin message BungeeCord: StaffChat, alice, hi team, "
				+ "[alice] §8[§cStaff§8] §7alice§8: §f§ahi, [bob] §8[§cStaff§8] §7alice§8: §f§ahi, [console] §8[§cStaff§8] §7alice§8: §f§ahi, "
				+ "[alice] plugin message BungeeCord: StaffChat, alice, §ahi]", shown().toString());
	}

	@Test
	void staffChatFromTheNetworkIsShownToStaff() {
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("StaffChat");
		out.writeUTF("dave");
		out.writeUTF("hello");
		// The same bytes on a channel other than BungeeCord are ignored, so only one set of lines
		// appears.
		plugin.onPluginMessageReceived("BungeeCord", server.player("carol"), out.toByteArray());
		plugin.onPluginMessageReceived("Other", server.player("carol"), out.toByteArray());
		assertEquals("[[alice] §8[§cStaff§8] §7dave§8: §fhello, [bob] §8[§cStaff§8] §7dave§8: §fhello, [console] §8[§cStaff§8] §7dave§8: §fhello]", shown().toString());
	}
}
