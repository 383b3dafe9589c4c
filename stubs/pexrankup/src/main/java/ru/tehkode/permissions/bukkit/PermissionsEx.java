/* Stand-in of PermissionsEx (shipped with the PEX-Rankup stand-in): a player's permission user. */
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {

	public static PermissionUser getUser(Player player) {
		return new PermissionUser(player);
	}
}
