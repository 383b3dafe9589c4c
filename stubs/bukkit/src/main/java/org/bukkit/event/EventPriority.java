/* Stand-in of the Bukkit API: the order in which handlers run, LOWEST first and MONITOR last. */
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
