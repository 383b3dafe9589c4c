/* Stand-in of Vault's economy service: balances in memory; each deposit is logged with the new balance. */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Economy {
	private final JavaPlugin vault;
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public Economy(JavaPlugin vault) {
		this.vault = vault;
	}

	public void depositPlayer(Player player, double amount) {
		Double balance = balances.get(player.getName());
		balances.put(player.getName(), (balance == null ? 0 : balance) + amount);
		vault.getLogger().info("Deposited " + amount + " to " + player.getName() + ": balance " + balances.get(player.getName()));
	}
}
