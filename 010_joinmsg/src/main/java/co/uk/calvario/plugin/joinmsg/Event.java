/*
 * Replaces the server's join and quit announcements with configured messages, chosen by whether
 * the player holds join.hide. Both handlers run at HIGHEST priority, put the player's name in
 * place of {player}, and translate & color codes through trans. They read the static Main.config,
 * which Main sets before it registers this listener.
 */
package co.uk.calvario.plugin.joinmsg;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Event implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void join(PlayerJoinEvent event) {
        if (!(event.getPlayer().hasPermission("join.hide"))) {
            event.setJoinMessage(this.trans(Main.config.getString("join.normal").replace("{player}", event.getPlayer().getName())));
        } else {
            // A hidden player's message goes only to holders of join.seehidden, and nulling the
            // event message then keeps the public announcement from showing.
            Bukkit.broadcast(this.trans(Main.config.getString("join.silent").replace("{player}", event.getPlayer().getName())), "join.seehidden");
            event.setJoinMessage(null);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void quit(PlayerQuitEvent event) {
        if (!(event.getPlayer().hasPermission("join.hide"))) {
            event.setQuitMessage(this.trans(Main.config.getString("quit.normal").replace("{player}", event.getPlayer().getName())));
        } else {
            Bukkit.broadcast(this.trans(Main.config.getString("quit.silent").replace("{player}", event.getPlayer().getName())), "join.seehidden");
            event.setQuitMessage(null);
        }
    }

    private String trans(String message) {
        // For example, "&ejoined" becomes the yellow section-sign code followed by "joined".
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
