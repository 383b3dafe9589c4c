/* Stand-in of the Bukkit API: the handlers of an event type (the stand-in's PluginManager keeps them itself). */
package org.bukkit.event;

public class HandlerList {
}
