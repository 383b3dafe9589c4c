/* Stand-in of the Bukkit API: a configuration that is loaded from and saved to a file. */
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Loads and saves through loadFromString and saveToString, as Bukkit does. Unlike Bukkit, it
 * extends a ConfigurationSection class, whereas Bukkit's ConfigurationSection is an interface.
 * Neither load nor loadFromString throws Bukkit's InvalidConfigurationException.
 */
public abstract class FileConfiguration extends ConfigurationSection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private ConfigurationSection defaults;

	public FileConfigurationOptions options() {
		return options;
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	@Override
	protected Object getDefault(String path) {
		return defaults == null ? null : defaults.get(path);
	}

	public void load(File file) throws IOException {
		load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	public void load(Reader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		try (BufferedReader in = new BufferedReader(reader)) {
			String line;
			while ((line = in.readLine()) != null) {
				text.append(line).append('\n');
			}
		}
		loadFromString(text.toString());
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	/** The values as plain maps, with the defaults beneath them when the options copy defaults. */
	protected Map<String, Object> getValues() {
		return toMap(this, options.copyDefaults() ? defaults : null);
	}

	private static Map<String, Object> toMap(ConfigurationSection section, ConfigurationSection defaults) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		if (defaults != null) {
			for (String key : defaults.getKeys(false)) {
				Object value = defaults.get(key);
				values.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value, null) : value);
			}
		}
		for (String key : section.getKeys(false)) {
			Object value = section.get(key, null);
			Object def = defaults == null ? null : defaults.get(key);
			values.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value, def instanceof ConfigurationSection ? (ConfigurationSection) def : null) : value);
		}
		return values;
	}

	public abstract void loadFromString(String contents);

	public abstract String saveToString();
}
