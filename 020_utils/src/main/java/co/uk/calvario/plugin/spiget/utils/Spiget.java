/*
 * Caches Resource objects by id in a static map. getSpigotResource fetches new ids and refreshes
 * cached ones, which is a no-op inside the six-minute window. getCachedResource never fetches and
 * returns null when an entry is missing or stale.
 */
package co.uk.calvario.plugin.spiget.utils;

import java.util.HashMap;
import java.util.Map;

public class Spiget {
	private static Map<Integer, Resource> resources = new HashMap<Integer, Resource>();
	public static Resource getSpigotResource(int resourceID) {
		Resource r;
		if (resources.containsKey(resourceID)) {
			resources.get(resourceID).refresh();
			return resources.get(resourceID);
		}
		r = new Resource(resourceID);
		resources.put(resourceID, r);
		return r;
	}
	
	public static Resource getCachedResource(int resourceID) {
		if (resources.get(resourceID) != null && resources.get(resourceID).canRefresh()) return null;
		return resources.get(resourceID);
	}
}
