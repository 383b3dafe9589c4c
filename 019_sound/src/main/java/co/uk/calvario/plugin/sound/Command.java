/*
 * Implements the sound command: the first argument picks a subcommand that lists sounds by page,
 * searches them by name, or plays one to the sender, to a named player or to every online player.
 * A sound is chosen either from the server's Sound enum, by position or by name, or as a raw sound
 * name string. Each play branch checks permission, resolves the sound, then reads optional volume
 * and pitch, which default to 1. Any input that no branch matches falls through to the help text.
 */
package co.uk.calvario.plugin.sound;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor {
    /**
     * Cuts a fixed slice out of the server implementation's package name and turns underscores
     * into dots; it is only shown in the list header.
     */
    private String version = Bukkit.getServer().getClass().getPackage().getName().substring(24,Bukkit.getServer().getClass().getPackage().getName().length()-3).replace("_",".");

    /**
     * Branches are tried in order: no arguments, then list, then subcommands that need a second
     * argument, then those that need a third. Every path returns false.
     */
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        if (args.length==0) {
            sender.sendMessage(trans("&c&lSoundPlayer&f by &eSampleAuthor&f on SpigotMC"));
            return false;
        }
        // Needs only one argument, so list is handled before the length gates below.
        if (args.length>0 && args[0].equalsIgnoreCase("list")) {
            if (!sender.hasPermission("sound.list")) {
                sender.sendMessage(trans("&cInsufficient permission."));
                return false;
            }
            int page = 1;
            try {
                // With no page argument args[1] throws, and the empty catch leaves page at 1; a
                // non-numeric page does the same.
                page = Integer.parseInt(args[1]);
            } catch (Exception ex) {}
            // Eight sounds per page; with 100 sounds this gives ceil(12.5) = 13 pages.
            int pages = (int)Math.ceil(Sound.values().length/8.0);
            if (page < 1) page = 1;
            // Out-of-range pages are clamped rather than rejected, so page 0 shows page 1 and page
            // 99 shows the last page.
            if (page > pages) page = pages;
            sender.sendMessage(trans("&6&lListing all sounds for version &e&l"+this.version+" &7(page "+page+"/"+pages+")"));
            // First index of the page: page 2 starts at 8 and runs up to index 15.
            int i = (page*8)-8;
            // On a short last page, reading past the end of the array throws and the empty catch
            // ends the listing; with 100 sounds, page 13 prints 96 to 99.
            try {
                while(i < (page*8)) {
                    sender.sendMessage(trans("&c&l" + (i) + ". &f" + Sound.values()[i].name()));
                    i++;
                }
            } catch (Exception ex) {}
            return false;
        }
        // Subcommands below need at least a sound or query argument; with fewer they reach the
        // help text.
        if (args.length>1) {
            if (args[0].equalsIgnoreCase("play")) {
                if (!sender.hasPermission("sound.play")) {
                    sender.sendMessage(trans("&cInsufficient permission."));
                    return false;
                }
                // Console and other non-player senders get no message here, because the sound
                // plays at the sender's own location.
                if (!(sender instanceof Player)) {
                    return false;
                }
                Sound toPlay;
                try {
                    // A number is taken as a position in Sound.values(), matching the numbers that
                    // list and find print. A non-number, or a number out of range, falls back to
                    // an enum name lookup after upper-casing, so "block_break" resolves if that
                    // constant exists.
                    toPlay=Sound.values()[Integer.parseInt(args[1])];
                } catch (Exception ex1) {
                    try {
                        toPlay=Sound.valueOf(args[1].toUpperCase());
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid sound name or id '"+args[1]+"' (not case sensetive)."));
                        return false;
                    }
                }
                double volume = 1;
                double pitch = 1;
                if (args.length>2) {
                    try {
                        volume = Double.parseDouble(args[2]);
                        // Parsing "a" always throws NumberFormatException, so a negative volume is
                        // routed to the same invalid-volume message as unparsable text.
                        if (volume<0) volume=Double.parseDouble("a");
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid volume '"+args[2]+"' (Must be a decimal or whole number above 0)."));
                        return false;
                    }
                    if (args.length>3) {
                        try {
                            pitch = Double.parseDouble(args[3]);
                            if (pitch<0) pitch=Double.parseDouble("a");
                        } catch (Exception ex2) {
                            sender.sendMessage(trans("&cInvalid pitch '"+args[3]+"' (Must be a decimal or whole number above 0)."));
                            return false;
                        }
                    }
                }
                ((Player)sender).playSound(((Player)sender).getLocation(),toPlay,(float)volume,(float)pitch);
                return false;
            }
            // Raw variants skip the enum lookup and pass args[1] straight to playSound as a string
            // name.
            if (args[0].equalsIgnoreCase("playraw")) {
                if (!sender.hasPermission("sound.play")) {
                    sender.sendMessage(trans("&cInsufficient permission."));
                    return false;
                }
                if (!(sender instanceof Player)) {
                    return false;
                }
                double volume = 1;
                double pitch = 1;
                if (args.length>2) {
                    try {
                        volume = Double.parseDouble(args[2]);
                        if (volume<0) volume=Double.parseDouble("a");
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid volume '"+args[2]+"' (Must be a decimal or whole number above 0)."));
                        return false;
                    }
                    if (args.length>3) {
                        try {
                            pitch = Double.parseDouble(args[3]);
                            if (pitch<0) pitch=Double.parseDouble("a");
                        } catch (Exception ex2) {
                            sender.sendMessage(trans("&cInvalid pitch '"+args[3]+"' (Must be a decimal or whole number above 0)."));
                            return false;
                        }
                    }
                }

                // The notice is sent before the attempt, so the sender sees it even if playing
                // then fails and the failure message follows.
                try {
                    sender.sendMessage(trans("&aAttempting to play sound. Note this may not work as you are using raw sounds."));
                    ((Player)sender).playSound(((Player)sender).getLocation(),args[1],(float)volume,(float)pitch);
                } catch (Exception ex) {
                    sender.sendMessage(trans("&cFailed to play raw sound: "+ex.getMessage()+". If this is a custom sound, try the format category:sound"));
                }
                return false;
            }
            // Unlike play, this has no Player check, so the console may use it.
            if (args[0].equalsIgnoreCase("playall")) {
                if (!sender.hasPermission("sound.playall")) {
                    sender.sendMessage(trans("&cInsufficient permission."));
                    return false;
                }
                Sound toPlay;
                try {
                    toPlay=Sound.values()[Integer.parseInt(args[1])];
                } catch (Exception ex1) {
                    try {
                        toPlay=Sound.valueOf(args[1].toUpperCase());
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid sound name or id '"+args[1]+"' (not case sensetive)."));
                        return false;
                    }
                }
                double volume = 1;
                double pitch = 1;
                if (args.length>2) {
                    try {
                        volume = Double.parseDouble(args[2]);
                        if (volume<0) volume=Double.parseDouble("a");
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid volume '"+args[2]+"' (Must be a decimal or whole number above 0)."));
                        return false;
                    }
                    if (args.length>3) {
                        try {
                            pitch = Double.parseDouble(args[3]);
                            if (pitch<0) pitch=Double.parseDouble("a");
                        } catch (Exception ex2) {
                            sender.sendMessage(trans("&cInvalid pitch '"+args[3]+"' (Must be a decimal or whole number above 0)."));
                            return false;
                        }
                    }
                }

                // Each player hears the sound at their own location.
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.playSound(p.getLocation(),toPlay,(float)volume,(float)pitch);
                }
                return false;
            }
            // Same argument layout as playraw, but sent to every online player and guarded by the
            // playall permission.
            if (args[0].equalsIgnoreCase("playrawall")) {
                if (!sender.hasPermission("sound.playall")) {
                    sender.sendMessage(trans("&cInsufficient permission."));
                    return false;
                }
                double volume = 1;
                double pitch = 1;
                if (args.length>2) {
                    try {
                        volume = Double.parseDouble(args[2]);
                        if (volume<0) volume=Double.parseDouble("a");
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid volume '"+args[2]+"' (Must be a decimal or whole number above 0)."));
                        return false;
                    }
                    if (args.length>3) {
                        try {
                            pitch = Double.parseDouble(args[3]);
                            if (pitch<0) pitch=Double.parseDouble("a");
                        } catch (Exception ex2) {
                            sender.sendMessage(trans("&cInvalid pitch '"+args[3]+"' (Must be a decimal or whole number above 0)."));
                            return false;
                        }
                    }
                }

                try {
                    sender.sendMessage(trans("&aAttempting to play sound. Note this may not work as you are using raw sounds."));

                    // The loop is inside the try, so an exception for one player stops the
                    // remaining players from being played to.
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.playSound(p.getLocation(), args[1], (float) volume, (float) pitch);
                    }
                } catch (Exception ex) {
                    sender.sendMessage(trans("&cFailed to play raw sound: "+ex.getMessage()+". If this is a custom sound, try the format category:sound"));
                }
                return false;
            }

            // Searches enum names for a substring and pages the matches eight at a time.
            if (args[0].equalsIgnoreCase("find")) {
                if (!sender.hasPermission("sound.find")) {
                    sender.sendMessage(trans("&cInsufficient permission."));
                    return false;
                }
                String query = "";
                int page = 1;
                // Joins every argument after the subcommand with underscores to form the query,
                // except a numeric last argument, which becomes the page number.
                for (int i=0;i<args.length;i++) {
                    if (i==0) continue;
                    // Example: "find block break 2" gives query "block_break" and page 2; "find
                    // note 3" gives query "note" and page 3.
                    if (i==args.length-1) {
                        try {
                            page = Integer.parseInt(args[i]);
                            continue;
                        } catch (Exception ex) {}
                    }
                    query += "_"+args[i];
                }
                // Removes the leading underscore added before the first word.
                query=query.replaceFirst("_","");

                List<String> sounds = new ArrayList<>();
                for (Sound s : Sound.values()) {
                    // If the only argument was a number it became the page, leaving the query
                    // empty, and every name contains the empty string, so all sounds match.
                    if (s.name().contains(query.toUpperCase())) {
                        String bold = s.name();
                        // Wraps the first match in bold codes: with query "break", "BLOCK_BREAK"
                        // becomes "BLOCK_&lBREAK&f". The query is upper-cased here, so the search
                        // ignores case.
                        bold = bold.substring(0,bold.indexOf(query.toUpperCase())) + "&l"+query.toUpperCase()+"&f"+bold.substring(bold.indexOf(query.toUpperCase()) + query.length());
                        // The position from getId is the same number play accepts as an id.
                        sounds.add("&c&l"+getId(s)+". &f"+bold);
                    }
                }
                int pages = (int)Math.ceil(sounds.size()/8.0);
                // Checked before the page range, since no matches gives zero pages.
                if (sounds.size()==0) {
                    sender.sendMessage(trans("&c&lFailed to find any sounds containing \""+query+"\"."));
                    return false;
                }
                if (page < 1) page = 1;
                // Unlike list, a page past the end is an error instead of being clamped.
                if (page>pages) {
                    sender.sendMessage(trans("&c&lPage is higher than the max pages! ("+page+" > "+pages+")"));
                    return false;
                }
                sender.sendMessage(" ");
                sender.sendMessage(trans("&b&lFound "+sounds.size()+" sounds. &7(page "+page+"/"+pages+")"));
                // The same empty catch ends a short last page once sounds.get runs past the list
                // end.
                int i = (page*8)-8;
                try {
                    while(i < (page*8)) {
                        sender.sendMessage(trans(sounds.get(i)));
                        i++;
                    }
                } catch (Exception ex) {}
                if (pages>1 && page<pages) {
                    // The query keeps its underscores, so it comes back as a single argument and
                    // rebuilds the same query on the next call.
                    sender.sendMessage(trans("&ePerform &d/" + label + " " + args[0] + " " + query + " " + (page+1) + " &eto view the next page."));
                }
                return false;
            }
        }
        // playother and playrawother need a target player, so they require three arguments.
        if (args.length>2) {
            if (args[0].equalsIgnoreCase("playother")) {
                if (!sender.hasPermission("sound.playother")) {
                    sender.sendMessage(trans("&cInsufficient permission."));
                    return false;
                }
                Sound toPlay;
                try {
                    toPlay=Sound.values()[Integer.parseInt(args[1])];
                } catch (Exception ex1) {
                    try {
                        toPlay=Sound.valueOf(args[1].toUpperCase());
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid sound name or id '"+args[1]+"' (not case sensetive)."));
                        return false;
                    }
                }
                // Resolved after the sound, so an invalid sound is reported before an offline
                // player.
                Player playTo = Bukkit.getPlayer(args[2]);
                if (playTo==null) {
                    sender.sendMessage(trans("&cPlayer is offline."));
                    return false;
                }
                double volume = 1;
                double pitch = 1;
                // Volume and pitch shift one place right, to args[3] and args[4], because the
                // player name is args[2].
                if (args.length>3) {
                    try {
                        volume = Double.parseDouble(args[3]);
                        if (volume<0) volume=Double.parseDouble("a");
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid volume '"+args[3]+"' (Must be a decimal or whole number above 0)."));
                        return false;
                    }
                    if (args.length>4) {
                        try {
                            pitch = Double.parseDouble(args[4]);
                            if (pitch<0) pitch=Double.parseDouble("a");
                        } catch (Exception ex2) {
                            sender.sendMessage(trans("&cInvalid pitch '"+args[4]+"' (Must be a decimal or whole number above 0)."));
                            return false;
                        }
                    }
                }
                playTo.playSound(playTo.getLocation(),toPlay,(float)volume,(float)pitch);
                return false;
            }

            // Raw counterpart of playother; the raw name is not checked, only the player and the
            // numbers.
            if (args[0].equalsIgnoreCase("playrawother")) {
                if (!sender.hasPermission("sound.playother")) {
                    sender.sendMessage(trans("&cInsufficient permission."));
                    return false;
                }
                Player playTo = Bukkit.getPlayer(args[2]);
                if (playTo==null) {
                    sender.sendMessage(trans("&cPlayer is offline."));
                    return false;
                }
                double volume = 1;
                double pitch = 1;
                if (args.length>3) {
                    try {
                        volume = Double.parseDouble(args[3]);
                        if (volume<0) volume=Double.parseDouble("a");
                    } catch (Exception ex2) {
                        sender.sendMessage(trans("&cInvalid volume '"+args[3]+"' (Must be a decimal or whole number above 0)."));
                        return false;
                    }
                    if (args.length>4) {
                        try {
                            pitch = Double.parseDouble(args[4]);
                            if (pitch<0) pitch=Double.parseDouble("a");
                        } catch (Exception ex2) {
                            sender.sendMessage(trans("&cInvalid pitch '"+args[4]+"' (Must be a decimal or whole number above 0)."));
                            return false;
                        }
                    }
                }

                try {
                    sender.sendMessage(trans("&aAttempting to play sound. Note this may not work as you are using raw sounds."));
                    playTo.playSound(playTo.getLocation(),args[1],(float)volume,(float)pitch);
                } catch (Exception ex) {
                    sender.sendMessage(trans("&cFailed to play raw sound: "+ex.getMessage()+". If this is a custom sound, try the format category:sound"));
                }
                return false;
            }
        }
        // Reached for "help", for unknown subcommands, and for known ones given too few arguments.
        sendHelp(sender,label);
        return false;
    }

    /**
     * Linear search giving the target's position in Sound.values(), the number shown by list and
     * find; -1 is returned only if no constant matches.
     */
    private int getId(Sound target) {
        int i=0;
        for (Sound s : Sound.values()) {
            if (s==target) return i;
            i++;
        }
        return -1;
    }


    /**
     * Prints one usage line per subcommand, each prefixed with the alias the sender typed.
     */
    private void sendHelp(CommandSender sender, String label) {
        sender.sendMessage(trans("&d&l/"+label+" help &7- Show this page"));
        sender.sendMessage(trans("&d&l/"+label+" list [page] &7- List all sounds"));
        sender.sendMessage(trans("&d&l/"+label+" play <sound> [volume] [pitch] &7- Plays <sound> to you"));
        sender.sendMessage(trans("&d&l/"+label+" playother <sound> <player> [volume] [pitch] &7- Plays <sound> to <player>"));
        sender.sendMessage(trans("&d&l/"+label+" playall <sound> [volume] [pitch] &7- Plays <sound> to everyone"));
        sender.sendMessage(trans("&d&l/"+label+" playraw <rawSound> [volume] [pitch] &7- Plays <rawSound> to you"));
        sender.sendMessage(trans("&d&l/"+label+" playrawother <rawSound> <player> [volume] [pitch] &7- Plays <rawSound> to <player>"));
        sender.sendMessage(trans("&d&l/"+label+" playrawall <rawSound> [volume] [pitch] &7- Plays <rawSound> to everyone"));
        sender.sendMessage(trans("&d&l/"+label+" find <query> &7- List all sounds containing <query>"));
        sender.sendMessage(trans("&eDid you know that <sound> can be a Bukkit sound name or an ID from /"+label+" list?"));
    }

    /**
     * Turns '&' colour codes into chat colour codes; every message above passes through here.
     */
    private String trans(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
