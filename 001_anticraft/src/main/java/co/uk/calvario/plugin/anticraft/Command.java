/*
 * Handles the plugin's command. With no arguments it prints a credit banner, and with block or
 * unblock it adds or removes the sender's held item through Main's static isBlocked, add and
 * remove. Any other single argument prints help. The block and unblock paths first require a
 * Player sender and the anticraft.edit permission, then check the item's current state so that
 * repeated calls only report. Every path returns false, including two or more arguments, which get
 * no reply of their own.
 */
package co.uk.calvario.plugin.anticraft;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command implements CommandExecutor {

        @Override
        public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
                // No arguments
        	if (args.length == 0) {
        		sender.sendMessage(" ");
        		sender.sendMessage(this.trans("&e&lAntiCraft &7by &b&lExampleDev"));
        		sender.sendMessage(this.trans("&7https://anticraft.example/"));
        		sender.sendMessage(" ");
        		
        		// Bukkit treats a false return as incorrect use and may also print the usage
        		// message configured for the command.
        		return false;
        	}
        	
        	// One argument: block, unblock, or anything else shows help
        	if (args.length == 1) {
        		if (args[0].equalsIgnoreCase("block")) {
        			// Checked before the cast passed to getItemInHand, which would fail for a
        			// console sender.
        			if (!(sender instanceof Player)) {
        				sender.sendMessage("This is a player-only command.");
        				return false;
        			}
        			
        			if (!sender.hasPermission("anticraft.edit")) {
        				sender.sendMessage(this.trans("&cInsufficient permission."));
        				return false;
        			}
        			
        			ItemStack hand = this.getItemInHand((Player) sender);
        			
        			if (Main.isBlocked(hand)) {
        				sender.sendMessage(" ");
        				sender.sendMessage(this.trans("&c&lThat item is already blocked!"));
        				sender.sendMessage(" ");
        			} else {
        				Main.add(hand);
        				
        				sender.sendMessage(" ");
        				sender.sendMessage(this.trans("&c&lYou have blocked " + Main.toConfigString(hand)));
        				sender.sendMessage(" ");
        			}
        			
        			return false;
        		}
        		
        		if (args[0].equalsIgnoreCase("unblock")) {
        			if (!(sender instanceof Player)) {
        				sender.sendMessage("This is a player-only command.");
        				return false;
        			}
        			
        			if (!sender.hasPermission("anticraft.edit")) {
        				sender.sendMessage(this.trans("&cInsufficient permission."));
        				return false;
        			}
        			
        			ItemStack hand = this.getItemInHand((Player) sender);
        			
        			// Mirrors the block branch: removal only happens when the item is currently
        			// blocked, otherwise the sender just gets a notice.
        			if (!Main.isBlocked(hand)) {
        				sender.sendMessage(" ");
        				sender.sendMessage(this.trans("&c&lThat item is not blocked!"));
        				sender.sendMessage(" ");
        			} else {
        				Main.remove(hand);
        				
        				sender.sendMessage(" ");
        				sender.sendMessage(this.trans("&c&lYou have un-blocked " + Main.toConfigString(hand)));
        				sender.sendMessage(" ");
        			}
        			
        			return false;
        		}
        		
        		sender.sendMessage(" ");
                // label is the alias the sender typed, so the help lines echo that alias.
                sender.sendMessage(this.trans("&e&l/" + label + " help &7- Show this page."));
                sender.sendMessage(this.trans("&e&l/" + label + " block &7- Block crafting the item in your hand."));
                sender.sendMessage(this.trans("&e&l/" + label + " unblock &7- Allow crafting the item in your hand."));
                sender.sendMessage(" ");
        		
        		return false;
        	}
        	
            return false;
        }

        /**
         * Turns '&' colour codes into the section-sign codes the client renders; for example, &c
         * becomes red.
         */
        private String trans(String text) {
                return ChatColor.translateAlternateColorCodes('&', text);
        }
        
        /**
         * Player.getItemInHand is deprecated in the Bukkit API, so the warning is suppressed here.
         * It returns the item in the player's main hand.
         */
        @SuppressWarnings("deprecation")
		public ItemStack getItemInHand(Player player) {
    		return player.getItemInHand();
    	}
}
