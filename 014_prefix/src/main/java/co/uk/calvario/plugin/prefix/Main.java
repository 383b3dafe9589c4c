/*
 * Lets players set their own chat prefix through Vault's Chat service with one "prefix" command.
 * onEnable hooks Vault first and disables the plugin if Vault or its Chat provider is missing,
 * then copies the bundled config.yml if absent and loads it into the shared config field.
 * onCommand reads that config on every call, and "reload" re-reads the same file. A new prefix
 * must pass the spaces and length checks, then the banned-colour, start/end and banned-word
 * checks, before it is stored with '&' codes translated.
 */
package co.uk.calvario.plugin.prefix;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import java.io.File;
import java.util.logging.Level;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private FileConfiguration config;
	private File file;
	private Chat chat;
	
	@Override
	public void onEnable() {
		Metrics.addMetric(this, "YOUR-METRICS-KEY");
		new SpigotUpdater(this, 68946, "prefix");
		// Returns before the config is loaded, since without a Chat provider no prefix could be
		// stored.
		if (!setupChat()) {
			this.getLogger().log(Level.WARNING, "Aborting startup: failed to hook into Vault Chat");
			this.getPluginLoader().disablePlugin(this);
			return;
		}

		file = new File(this.getDataFolder(), "config.yml");
		config = new YamlConfiguration();
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			// Copies the bundled default only when no file exists, so an edited config is never
			// overwritten.
			saveResource("config.yml", false);
		}
		try {
			config.load(file);
		} catch (Exception e) {
			this.getLogger().log(Level.WARNING, "Could not load config.yml, exception: " + e.getCause() + ". Please check your config file at http://yamllint.com!");
			e.printStackTrace();
		}
		this.getCommand("prefix").setExecutor(this);
		this.getCommand("prefix").setPermissionMessage(config.getString("noPermission", "&cInsufficient permission."));
	}
	
	/**
	 * Returns true only when Vault is installed and registers a non-null Chat provider, which is
	 * kept in chat for onCommand.
	 */
	private boolean setupChat() {
		if (this.getServer().getPluginManager().getPlugin("Vault") == null)
			return false;
		RegisteredServiceProvider<Chat> rsp = this.getServer().getServicesManager().getRegistration(Chat.class);
		if (rsp == null)
			return false;
		chat = rsp.getProvider();
		return chat != null;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!cmd.getLabel().equals("prefix"))
			return false;
		
		if (args.length == 0) {
			// The usage hint shows the reload option only to senders holding prefix.reload.
			sender.sendMessage(ChatColor.RED + "/" + label + " <prefix/reset" + (sender.hasPermission("prefix.reload") ? "/reload>" : ">"));
			return true;
		} else if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("prefix.reload")) {
			try {
				config.load(file);
				this.getCommand("prefix").setPermissionMessage(config.getString("noPermission", "&cInsufficient permission."));
				sender.sendMessage(ChatColor.GREEN + "Reloaded config.yml!");
			} catch (Exception e) {
				sender.sendMessage(ChatColor.RED + "Could not load config.yml, exception: " + e.getCause() + ". Please check your config file at http://yamllint.com! Full stacktrace in console.");
				e.printStackTrace();
			}
			return true;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage("Player only command.");
			return true;
		}
		if (args[0].equalsIgnoreCase("reset")) {
			// Passing null clears the player's prefix.
			chat.setPlayerPrefix((Player) sender, null);
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefixReset", "&aYour prefix has been reset.")));
			return true;
		}
		// More than one argument means the typed prefix contained spaces.
		if (args.length > 1 && !config.getBoolean("allowSpaces", false)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("noSpaces", "&cPrefix change denied: &fcontains spaces")));
			return true;
		}
		
		// Arguments are rejoined with single spaces, e.g. ["[Hero", "Man]"] becomes "[Hero Man]".
		String prefix = args[0];
		if (args.length > 1)
			for (int i = 1; i < args.length; i++)
				prefix += " " + args[i];
		
		// Length is measured either on the raw input or on the text with colour codes stripped
		if ((config.getBoolean("includeColoursInMaxLength", false) ? prefix.length() > config.getInt("maxLength", 16) : ChatColor.stripColor(trans(prefix)).length() > config.getInt("maxLength", 16))) {
			// With maxLength 6, "&c[Hero]" is rejected when colours count (length 8) but passes
			// when they are stripped ("[Hero]", length 6).
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("bannedLength", "&cPrefix change denied: &fcannot be longer than %length% characters.").replace("%length%", config.getInt("maxLength", 16) + "")));
			return true;
		}
		// prefix.bypass skips the colour, bracket and word checks, but not the spaces or length
		// checks.
		if (!sender.hasPermission("prefix.bypass")) {
			for (String s : config.getStringList("bannedColours")) {
				// Matched on the raw text, case-insensitively: a "k" entry rejects both "&k" and
				// "&K".
				if (prefix.toLowerCase().contains("&" + s.toLowerCase())) {
					sender.sendMessage(trans(config.getString("bannedColour", "&cPrefix change denied: &fcontains banned colour '%colour%'")).replace("%colour%", "&" + s).replace("%color%", "&" + s));
					return true;
				}
			}
			String colourless = ChatColor.stripColor(trans(prefix));
			// Checked on the colourless text, so "&e[Hero]" counts as starting with "[".
			if (!colourless.startsWith(config.getString("mustStartWith", "[")) || !colourless.endsWith(config.getString("mustEndWith", "]"))) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("missingPrefixSuffix", "&cPrefix change denied: &fmust start with &e[ &fand end with &e]")));
				return true;
			}
			for (String s : config.getStringList("bannedWords")) {
				// A plain substring match, so a banned word also matches inside longer words.
				if (colourless.toLowerCase().contains(s.toLowerCase())) {
					sender.sendMessage(trans(config.getString("bannedWord", "&cPrefix change denied: &fcontains banned word '%word%'").replace("%word%", s)));
					return true;
				}
			}
		}
		// appendToEnd is added after validation, so it counts toward neither the length limit nor
		// the banned checks.
		chat.setPlayerPrefix((Player) sender, trans(prefix + config.getString("appendToEnd", "")));
		sender.sendMessage(trans(config.getString("prefixSet", "&aYour prefix has been changed to '%prefix%&a'").replace("%prefix%", prefix)));
		return true;
	}
	// Converts '&' colour codes into Minecraft colour codes
	private String trans(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
