/** Stand-in for Bukkit's FileConfiguration: YAML with nested sections and defaults. */
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private final File file;
	private final Map<String, Object> values, defaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.file = file;
		values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new LinkedHashMap<>();
		this.defaults = new Yaml().load(defaults);
	}

	public FileConfigurationOptions options() { return options; }

	public String getString(String path) {
		Object value = get(values, path);
		return Objects.toString(value != null ? value : get(defaults, path), null);
	}

	private static Object get(Object section, String path) {
		for (String key : path.split("\\.")) section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		return section;
	}

	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		// A null value is stored under its key, while Bukkit removes the key.
		for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		section.put(keys[keys.length - 1], value);
	}

	public void save() throws IOException {
		if (options.copyDefaults) copy(defaults, values);
		file.getParentFile().mkdirs();
		// Uses SnakeYAML's default style, so nested sections are written inline as {key: value},
		// while Bukkit writes block style.
		Files.writeString(file.toPath(), new Yaml().dump(values));
	}

	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			if (value instanceof Map) copy((Map<String, Object>) value, (Map<String, Object>) to.computeIfAbsent(key, k -> new LinkedHashMap<>()));
			else to.putIfAbsent(key, value);
		});
	}
}
