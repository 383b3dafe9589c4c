/* Stand-in of the Vault plug-in: registers its economy, permission and chat services on enable. */
package net.milkbowl.vault;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getServer().getServicesManager().register(Economy.class, new Economy(this), this);
		getServer().getServicesManager().register(Permission.class, new Permission(this), this);
		getServer().getServicesManager().register(Chat.class, new Chat(this), this);
	}
}
