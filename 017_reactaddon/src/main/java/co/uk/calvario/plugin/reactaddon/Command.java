/*
 * Handles the reactaddon command: a banner with no arguments, plus help, viewcommands (lists the
 * configured 2nd and 3rd place console commands) and reload sub-commands. Permissions gate both
 * the help lines and the sub-commands, and any other argument gets the configured unknown-command
 * text.
 */
package co.uk.calvario.plugin.reactaddon;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args)
	{
		if (args.length == 0)
		{
			msg(sender, " ");
			msg(sender, "&e&lChatReaction Winner &7&laddon by &a&lSampleAuthor/OtherAuthor");
			// label is the alias the sender typed, so the hint echoes their own alias back.
			msg(sender, "&e&lUse /%s help for help.", label);
			msg(sender, " ");
			return false;
		}
		else if (args[0].equals("help") || args[0].equals("?"))
		{
			msg(sender, " ");
			msg(sender, "&e&lChatReaction Winner &7&laddon by &a&lSampleAuthor/OtherAuthor");
			msg(sender, " ");
			msg(sender, "&b/%s &f- Show the information page.", label);
			msg(sender, "&b/%s help &f- Show the help page.", label);
			// Help lines for gated sub-commands appear only for senders holding the matching
			// permission.
			if (sender.hasPermission("reactaddon.viewcommands"))
			{
				msg(sender, "&b/%s viewcommands &f- View the commands that will run for the winners.", label);
			}
			if (sender.hasPermission("reactaddon.reload"))
			{
				msg(sender, "&b/%s reload &f- Reload the addon [doesn't reload ChatReaction]", label);
			}
			msg(sender, " ");
			return false;
		}
		else if (args[0].equals("viewcommands"))
		{
			if (!sender.hasPermission("reactaddon.viewcommands"))
			{
				msg(sender, Options.noPermission());
				return false;
			}
			msg(sender, " ");
			msg(sender, "&e&lListing commands:");
			msg(sender, " ");
			msg(sender, "&72nd place:");
			for (String s : Options.secondWinCommands())
			{
				msg(sender, " &7- %s", s);
			}
			// An empty list prints a red None! line instead, so each place heading gets at least
			// one entry.
			if (Options.secondWinCommands().isEmpty())
			{
				msg(sender, " &7- &cNone!");
			}
			msg(sender, " ");
			msg(sender, "&73rd place:");
			for (String s : Options.thirdWinCommands())
			{
				msg(sender, " &7- %s", s);
			}
			if (Options.thirdWinCommands().isEmpty())
			{
				msg(sender, " &7- &cNone!");
			}
			msg(sender, " ");
			return false;
		}
		else if (args[0].equals("reload"))
		{
			if (!sender.hasPermission("reactaddon.reload"))
			{
				msg(sender, Options.noPermission());
				return false;
			}
			// Options.reload returns false when loading throws and prints the stack trace to the
			// console, which the failure text points to.
			if (Options.reload())
			{
				msg(sender, " ");
				msg(sender, "&a&lReload successful!");
				msg(sender, " ");
			}
			else
			{
				msg(sender, " ");
				msg(sender, "&c&lReload failed!");
				msg(sender, "&7Make sure to check the console for the error in your config!");
				msg(sender, " ");
			}
			return false;
		}
		else
		{
			msg(sender, Options.unknownCommand());
			return false;
		}
	}

	/**
	 * Colour codes are translated before String.format, so & codes inside the arguments, such as
	 * in listed commands, are sent as typed.
	 */
	public void msg(CommandSender sender, String message, Object... args)
	{
		sender.sendMessage(String.format(ChatColor.translateAlternateColorCodes('&', message), args));
	}
}
