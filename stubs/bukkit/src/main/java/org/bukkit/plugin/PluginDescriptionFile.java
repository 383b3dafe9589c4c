/* Stand-in of the Bukkit API: what a plug-in's plugin.yml says of it. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<?, ?> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public List<String> getAuthors() {
		List<String> authors = strings("authors");
		if (yml.get("author") != null) {
			authors.add(0, yml.get("author").toString());
		}
		return authors;
	}

	/** The plug-ins this one must load after: its depend and softdepend lists. */
	public List<String> getLoadAfter() {
		List<String> names = strings("depend");
		names.addAll(strings("softdepend"));
		return names;
	}

	/** Each command of plugin.yml with its settings (permission, permission-message, usage). */
	public Map<?, ?> getCommands() {
		return map("commands");
	}

	/** Each permission of plugin.yml with its settings (description, default). */
	public Map<?, ?> getPermissions() {
		return map("permissions");
	}

	private Map<?, ?> map(String key) {
		Object value = yml.get(key);
		return value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
	}

	private List<String> strings(String key) {
		List<String> list = new ArrayList<String>();
		if (yml.get(key) instanceof List) {
			for (Object o : (List<?>) yml.get(key)) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}
}
