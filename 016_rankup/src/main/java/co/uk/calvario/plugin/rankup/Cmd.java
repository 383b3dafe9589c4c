/*
 * Handles the percent command: once the Vault economy and a rankup hook are ready, it reads a
 * target player and a percentage. It then asks Main for that player's next rankup price and
 * deposits that share of it through Vault. Main's static fields, set while the plugin is enabled,
 * decide whether the command can run at all. The static helpers format numbers for display.
 */
package co.uk.calvario.plugin.rankup;

import co.uk.calvario.plugin.rankup.hooks.VaultHook;

import java.text.NumberFormat;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning false here, and on the other setup or usage failures, makes Bukkit also show
        // the command's usage text.
        if (!Main.vault) {
            sender.sendMessage(ChatColor.RED + "Vault is not enabled. We cannot continue with this command.");
            return false;
        }
        if (Main.hook == Hook.HookType.NONE) {
            sender.sendMessage(ChatColor.RED + "We couldn't find any rankup-plugin to hook into. Here's a list of supported plugins:");
            sender.sendMessage(ChatColor.GREEN + "EZRanksPro " + ChatColor.GRAY + "- https://spigotmc.org/resources/10731");
            sender.sendMessage(ChatColor.GREEN + "PEX-Rankup " + ChatColor.GRAY + "- https://spigotmc.org/resources/9006");
            sender.sendMessage(ChatColor.GREEN + "SimpleRankup " + ChatColor.GRAY + "- https://spigotmc.org/resources/34672");
            return false;
        }
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "/" + label + " <player> <percent>");
            return false;
        }
        
        // getPlayer matches only online players, so an offline name also ends up in the null
        // branch.
        Player p = Bukkit.getPlayer(args[0]);
        if (p == null) {
            sender.sendMessage(ChatColor.RED + "Player has never joined.");
            return true;
        }
        
        double percent = 0;
        try {
            percent = Double.parseDouble(args[1]);
        } catch (NumberFormatException nfe) {
            sender.sendMessage(ChatColor.RED + "Invalid double/integer \"" + args[1] + "\".");
            return true;
        }
        // Zero is rejected along with negatives, so any accepted percentage gives a positive
        // deposit when the price is positive.
        if (percent <= 0) {
            sender.sendMessage(ChatColor.RED + "You cannot have a negative percentage!");
            return true;
        }
        
        double rankupPrice = Main.getRankupPrice(p);
        // Example: a price of 2000 and a percent of 25 gives 2000 / 100 * 25 = 500; percentages
        // above 100 are accepted and give more than the price.
        double toGive = (rankupPrice / 100) * percent;
        // A zero price is Main's signal that neither the rankup plugin nor the prestige fallback
        // found a next step for this player.
        if (rankupPrice == 0) {
            sender.sendMessage(ChatColor.RED + "We couldn't find any rankup for that player. Couldn't give any money.");
            p.sendMessage(ChatColor.GREEN + "We attempted to give you " + percent + "% of your rankup, but we couldn't find any rankup or prestige for you.");
            return false;
        }
        VaultHook.econ.depositPlayer(p, toGive);
        
        sender.sendMessage(ChatColor.GREEN + "Given " + p.getName() + " " + format(percent) + "% of their rankup cost.");
        p.sendMessage(ChatColor.GREEN + "You have received " + format(percent) + "% of your rankup cost!");
        return true;
    }
    
    /**
     * Divides by the largest unit below the value, so 1500 becomes "1.5k" and 2500000 becomes
     * "2.5m"; values under 1000, negatives included, are formatted unchanged.
     */
    public static String fixMoney(double value) {
        if (value < 1000.0D) {
            return format(value);
        }
        if (value < 1000000.0D) {
            return format(value / 1000.0D) + "k";
        }
        if (value < 1000000000.0D) {
            return format(value / 1000000.0D) + "m";
        }
        if (value < 1000000000000.0D) {
            return format(value / 1000000000.0D) + "b";
        }
        if (value < 1000000000000000.0D) {
            return format(value / 1000000000000.0D) + "t";
        }
        if (value < 1.0E18D) {
            return format(value / 1.0E+15D) + "q";
        }
        if (value < 1.0E21D) {
            return format(value / 1.0E+18D) + "quintillion";
        }
        if (value < 1.0E24D) {
            return format(value / 1.0E+21D) + "s";
        }
        return String.valueOf(Long.valueOf(String.valueOf(value)));
    }
    public static String format(double value) {
        // Builds a new formatter on each call, with English grouping and at most two decimals,
        // none forced, so 1234.567 gives "1,234.57" and 5.0 gives "5".
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);
        return numberFormat.format(value);
    }
    
}
