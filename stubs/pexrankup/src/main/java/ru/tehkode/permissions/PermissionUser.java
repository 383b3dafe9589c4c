/* Stand-in of a PermissionsEx user: the player it is. */
package ru.tehkode.permissions;

import org.bukkit.entity.Player;

public class PermissionUser {
	private final Player player;

	public PermissionUser(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
