// Stand-in for Bukkit's FileConfiguration: dotted paths over nested YAML maps, with defaults.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public void loadFromString(String yaml) {
		Map<String, Object> loaded = new Yaml().load(yaml);
		if (loaded != null) {
			root = loaded;
		}
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * options() returns the configuration itself, while Bukkit returns a separate options object.
	 * Below, copyDefaults copies at once and false does nothing, where Bukkit keeps a flag.
	 */
	public FileConfiguration options() {
		return this;
	}

	/** With true, each default whose path is not set is set now, so a save writes it. */
	public FileConfiguration copyDefaults(boolean copy) {
		for (Map.Entry<String, Object> d : defaults.entrySet()) {
			if (copy && !isSet(d.getKey())) {
				set(d.getKey(), d.getValue());
			}
		}
		return this;
	}

	private Object find(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	private Object get(String path) {
		return isSet(path) ? find(path) : defaults.get(path);
	}

	public boolean isSet(String path) {
		return find(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List<?> values) {
			for (Object value : values) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
