// Stand-in for Bukkit's FileConfiguration: a config file's values over the plug-in's defaults, by dotted path.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public FileConfiguration(InputStream defaults, File file) {
		put("", new Yaml().load(defaults));
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				put("", new Yaml().load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private void put(String path, Object value) {
		if (value instanceof Map<?, ?> map) map.forEach((key, v) -> put(path.isEmpty() ? "" + key : path + "." + key, v));
		else values.put(path, value);
	}

	public FileConfiguration options() { return this; }

	/**
	 * The flag is ignored and the configuration itself is returned, unlike Bukkit, whose options()
	 * gives a separate options object whose copyDefaults sets the copying.
	 */
	public FileConfiguration copyDefaults(boolean copy) { return this; }

	public boolean getBoolean(String path) { return getBoolean(path, false); }

	public boolean getBoolean(String path, boolean def) { return values.get(path) instanceof Boolean b ? b : def; }

	public int getInt(String path) { return values.get(path) instanceof Number n ? n.intValue() : 0; }

	public double getDouble(String path) { return values.get(path) instanceof Number n ? n.doubleValue() : 0; }

	public String getString(String path, String def) { return values.get(path) instanceof String s ? s : def; }
}
