/* Stand-in of the Bukkit API: services that plug-ins offer each other (e.g. Vault's economy). */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	public <T> void register(Class<T> service, T provider, JavaPlugin plugin) {
		services.put(service, new RegisteredServiceProvider<T>(provider, plugin));
	}

	/** The service's provider while the plug-in that registered it is enabled, else null. */
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		RegisteredServiceProvider<?> registration = services.get(service);
		return registration != null && registration.getPlugin().isEnabled() ? (RegisteredServiceProvider<T>) registration : null;
	}
}
