/* Stand-in of the Bukkit API: a YAML configuration, on snakeyaml; a load that fails to parse keeps the old values. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public void loadFromString(String contents) {
		Object root = new Yaml().load(contents);
		map.clear();
		// A top level that is not a map, such as a bare list or scalar, just leaves the
		// configuration empty here; Bukkit throws InvalidConfigurationException for it.
		if (root instanceof Map) {
			read(this, (Map<?, ?>) root);
		}
	}

	private static void read(ConfigurationSection section, Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				read(child, (Map<?, ?>) value);
				value = child;
			}
			section.set(String.valueOf(entry.getKey()), value);
		}
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		options.setAllowUnicode(true);
		Map<String, Object> values = getValues();
		return values.isEmpty() ? "" : new Yaml(options).dump(values);
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			configuration.load(reader);
		} catch (Exception e) {
			System.err.println("Cannot load configuration from stream: " + e);
		}
		return configuration;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			if (file.exists()) {
				configuration.load(file);
			}
		} catch (Exception e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return configuration;
	}
}
