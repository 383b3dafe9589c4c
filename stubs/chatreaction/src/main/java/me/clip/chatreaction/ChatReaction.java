/*
 * Stand-in of the ChatReaction plug-in: /reaction start <word> [scrambled] broadcasts the word to type (its letters
 * shuffled when scrambled) and fires ReactionStartEvent; the first player to type it wins (ReactionWinEvent, and
 * the win is broadcast). Its options are its config.yml.
 */
package me.clip.chatreaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.clip.chatreaction.events.ReactionStartEvent;
import me.clip.chatreaction.events.ReactionWinEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatReaction extends JavaPlugin implements Listener {
	private String word;
	private long started;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}

	public ChatReaction getOptions() {
		return this;
	}

	public List<String> disabledWorlds() {
		return getConfig().getStringList("disabledWorlds");
	}

	public boolean ignoreCase() {
		return getConfig().getBoolean("ignoreCase");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length < 2 || !args[0].equalsIgnoreCase("start")) {
			sender.sendMessage("/" + label + " start <word> [scrambled]");
			return true;
		}
		word = args[1];
		String display = word;
		if (args.length > 2 && args[2].equalsIgnoreCase("scrambled")) {
			List<String> letters = new ArrayList<String>();
			Collections.addAll(letters, word.split(""));
			Collections.shuffle(letters);
			display = String.join("", letters);
		}
		started = System.currentTimeMillis();
		Bukkit.getPluginManager().callEvent(new ReactionStartEvent(word, display));
		broadcast("[Reaction] The first to type " + display + " wins!");
		return true;
	}

	@EventHandler(ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent e) {
		String guess = e.getMessage().endsWith(".") ? e.getMessage().substring(0, e.getMessage().length() - 1) : e.getMessage();
		if (word != null && (ignoreCase() ? guess.equalsIgnoreCase(word) : guess.equals(word))) {
			double time = (System.currentTimeMillis() - started) / 1000.0;
			word = null;
			Bukkit.getPluginManager().callEvent(new ReactionWinEvent(e.getPlayer(), time));
			broadcast("[Reaction] " + e.getPlayer().getName() + " won in " + time + " seconds!");
		}
	}

	private void broadcast(String message) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			player.sendMessage(message);
		}
		Bukkit.getConsoleSender().sendMessage(message);
	}
}
