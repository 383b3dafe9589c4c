/*
 * Reads settings and message templates from Main.config on every call, with a fallback default for
 * absent keys, so a reload takes effect at the next lookup. Each getter needs Main.config to be
 * loaded first.
 */
package co.uk.calvario.plugin.reactaddon;

import java.util.ArrayList;
import java.util.List;

public class Options
{
	/**
	 * onChat compares this with whole elapsed seconds minus the first winner's time; the default
	 * is 5.
	 */
	public static int maxTimeAfterWin()
	{
		return Main.config.getInt("options.maxTimeAfterWin", 5);
	}

	public static boolean enableThirdPlace()
	{
		return Main.config.getBoolean("options.enableThirdPlace", false);
	}

	public static List<String> secondWinCommands()
	{
		List<String> commands = Main.config.getStringList("options.secondPlaceWinCommands");
		// A null list becomes a new empty one, so callers can loop and call isEmpty without a
		// check.
		if (commands == null)
		{
			return new ArrayList<String>();
		}
		else
		{
			return commands;
		}
	}

	public static List<String> thirdWinCommands()
	{
		List<String> commands = Main.config.getStringList("options.thirdPlaceWinCommands");
		if (commands == null)
		{
			return new ArrayList<String>();
		}
		else
		{
			return commands;
		}
	}

	/**
	 * %player%, %word% and %time% are replaced in onChat, where %time% is seconds such as 4.56.
	 */
	public static String secondWinMessage()
	{
		return Main.config.getString("messages.secondPlaceWin", "&8[&e&lReaction&8] &f%player% &agot 2nd place in &f%time% &aseconds!");
	}

	public static String secondWinMessageScrambled()
	{
		return Main.config.getString("messages.secondPlaceWinScrambled",
				"&8[&e&lReaction&8] &f%player% &agot 2nd place in unscrambling the word &f%word% &awith &f%time% &aseconds!");
	}

	public static String thirdWinMessage()
	{
		return Main.config.getString("messages.thirdPlaceWin", "&8[&e&lReaction&8] &f%player% &agot 3rd place with &f%time% &aseconds!");
	}

	public static String thirdWinMessageScrambled()
	{
		return Main.config.getString("messages.thirdPlaceWinScrambled",
				"&8[&e&lReaction&8] &f%player% &agot 3rd place in unscrambling the word &f%word% &awith &f%time% &aseconds!");
	}

	public static String unknownCommand()
	{
		return Main.config.getString("messages.unknownCommand", "&cUnknown sub-command.");
	}

	public static String noPermission()
	{
		return Main.config.getString("messages.noPermission", "&cInsufficient permission.");
	}

	/**
	 * Returns false instead of throwing, so Command can report the failure.
	 */
	public static boolean reload()
	{
		try
		{
			Main.loadConfig();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
