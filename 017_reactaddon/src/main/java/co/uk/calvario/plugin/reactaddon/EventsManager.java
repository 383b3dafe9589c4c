/*
 * Extends ChatReaction rounds with a 2nd and an optional 3rd place: once ChatReaction reports a
 * winner, later chat messages matching the round's word are hidden and rewarded. onStart resets
 * the shared state (start time, word, winner list) and closes the window, and onWin records the
 * first winner and opens it. onChat then places further players, broadcasts the configured message
 * and schedules the console commands. The window closes when 3rd place is awarded, or on the first
 * eligible chat message after the time limit.
 */
package co.uk.calvario.plugin.reactaddon;

import java.util.ArrayList;
import java.util.List;

import me.clip.chatreaction.ChatReaction;
import me.clip.chatreaction.events.ReactionStartEvent;
import me.clip.chatreaction.events.ReactionWinEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class EventsManager implements Listener
{
	private String word = "";
	/**
	 * False until onWin fires and again after a round ends; onChat ignores all chat while it is
	 * false.
	 */
	private boolean active = false;
	private boolean isScrambled = false;
	/**
	 * Holds the first winner followed by the 2nd place player; its size decides which place the
	 * next correct guess gets.
	 */
	private List<Player> winners = new ArrayList<Player>();
	private long startTime = 0;

	private ChatReaction reaction;

	private double winnerTime;

	public EventsManager(ChatReaction reaction)
	{
		this.reaction = reaction;
		this.winnerTime = 0;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onStart(ReactionStartEvent e)
	{
		startTime = System.currentTimeMillis();
		winners.clear();
		word = e.getActualWord();
		active = false;
		isScrambled = (e.getActualWord() != e.getDisplayWord());
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onWin(ReactionWinEvent e)
	{
		active = true;
		winners.add(e.getWinner());
		winnerTime = e.getTime();
	}

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent e)
	{
		// Milliseconds since the round started, cut to whole seconds for the time limit and
		// formatted by transform for messages.
		long time = (System.currentTimeMillis() - startTime);
		if (!active)
		{
			return;
		}
		if (winners.contains(e.getPlayer()))
		{
			return;
		}
		if (reaction.getOptions().disabledWorlds().contains(e.getPlayer().getWorld().getName()))
		{
			return;
		}
		// Too late after the first win, or all places taken: end this round
		if ((((time / 1000) - winnerTime) > (Options.maxTimeAfterWin())) || (winners.size() >= 3))
		{
			active = false;
			winners.clear();
			word = "";
			return;
		}
		if (!isCorrect(e.getMessage(), word))
		{
			return;
		}
		// Cancelling hides the correct guess from chat, and LOWEST priority runs this before other
		// listeners. A correct guess is cancelled even when no place is awarded, as when third
		// place is disabled.
		e.setCancelled(true);
		if (winners.size() == 1)
		{
			winners.add(e.getPlayer());
			broadcast((isScrambled ? Options.secondWinMessageScrambled() : Options.secondWinMessage())
					.replace("%player%", e.getPlayer().getName()).replace("%word%", getWordFrom(e.getMessage()))
					.replace("%time%", transform(time)));
			// runTask runs the console commands on the main server thread, since this chat handler
			// may be called asynchronously; @p in each command becomes the player's name.
			new BukkitRunnable()
			{
				@Override
				public void run()
				{
					for (String s : Options.secondWinCommands())
					{
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("@p", e.getPlayer().getName()));
					}
				}
			}.runTask(Main.getPlugin(Main.class));
		}
		else if (winners.size() == 2)
		{
			if (Options.enableThirdPlace())
			{
				active = false;
				winners.clear();
				word = "";
				broadcast((isScrambled ? Options.thirdWinMessageScrambled() : Options.thirdWinMessage())
						.replace("%player%", e.getPlayer().getName()).replace("%word%", getWordFrom(e.getMessage()))
						.replace("%time%", transform(time)));
				new BukkitRunnable()
				{
					@Override
					public void run()
					{
						for (String s : Options.thirdWinCommands())
						{
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
									s.replace("@p", e.getPlayer().getName()));
						}
					}
				}.runTask(Main.getPlugin(Main.class));
			}
		}
	}

	/**
	 * Translating and then stripping colour codes and dropping one trailing period lets "&aApple."
	 * match "apple" when ignoreCase is on.
	 */
	public boolean isCorrect(String guess, String real)
	{
		guess = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', guess));
		if (guess.endsWith("."))
		{
			guess = guess.substring(0, guess.length() - 1);
		}
		if (reaction.getOptions().ignoreCase())
		{
			guess = guess.toLowerCase();
			real = real.toLowerCase();
		}
		return guess.equals(real);
	}

	/**
	 * Cleans the guess the same way as isCorrect but keeps its case, so broadcasts show the word
	 * as typed.
	 */
	public String getWordFrom(String guess)
	{
		guess = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', guess));
		if (guess.endsWith("."))
		{
			guess = guess.substring(0, guess.length() - 1);
		}
		return guess;
	}

	public void broadcast(String message)
	{
		for (Player p : Bukkit.getOnlinePlayers())
		{
			if (!reaction.getOptions().disabledWorlds().contains(p.getWorld().getName()))
			{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
			}
		}
	}

	// Formats milliseconds as seconds with two decimal digits
	public String transform(long time)
	{
		String number = String.valueOf(time);
		// The last three digits are the milliseconds and only the first two are kept: 4567 becomes
		// "4" + "." + "56", giving "4.56".
		number = number.substring(0, number.length() - 3) + "." + number.substring(number.length() - 3, number.length() - 1);
		return number;
	}
}
