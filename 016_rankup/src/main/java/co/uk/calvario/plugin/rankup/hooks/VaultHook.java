/*
 * Looks up Vault's economy and permission services and keeps them in the static econ and perm
 * fields for other code. setup must be called, and return true, before those fields are read. On a
 * first call that finds Vault or either provider missing, they stay null.
 */
package co.uk.calvario.plugin.rankup.hooks;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultHook {
    
    public static Economy econ = null;
    public static Permission perm = null;
    
    // True when Vault's economy and permission providers are registered
    public static boolean setup() {
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> economy = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        RegisteredServiceProvider<Permission> permission = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);
        if (economy == null || permission == null) {
            return false;
        }
        econ = economy.getProvider();
        perm = permission.getProvider();
        return true;
    }
    
}
