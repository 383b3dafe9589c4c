/*
 * Tells a player whose arrow hit another player what health that target has after the hit. It uses
 * the config message with %shot% and %health% filled in and & colour codes translated. MONITOR
 * priority with ignoreCancelled means it runs last and only for hits that go ahead.
 */
package co.uk.calvario.plugin.bowhp;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Event implements Listener {

	// Tell the shooter the health their arrow left another player with
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {
		if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Arrow)) return;
		Object shooter = ((Arrow) e.getDamager()).getShooter();
		// Shooters that are not players, and players who hit themselves, get nothing; otherwise
		// %health% is health minus final damage, rounded half up, e.g. 20 - 7.5 = 12.5 gives 13.
		if (!(shooter instanceof Player) || shooter.equals(e.getEntity())) return;
		((Player) shooter).sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getString("message")
				.replace("%shot%", e.getEntity().getName())
				.replace("%health%", (int) ((((Player) e.getEntity()).getHealth() - e.getFinalDamage()) + 0.5) + "")));
	}

}
