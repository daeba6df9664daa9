// Stand-in for the Paper server API (see README).
package org.bukkit.configuration.file;

import java.util.Map;

/** Values read from YAML, looked up by dotted paths, with defaults for missing paths. */
public class FileConfiguration {

    private final Map<?, ?> values;
    private FileConfiguration defaults;

    public FileConfiguration(Map<?, ?> values) {
        this.values = values;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /**
     * Here and in getBoolean, a missing path uses the defaults before def; Bukkit returns def
     * without looking at them.
     */
    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path) {
        return (int) getLong(path);
    }

    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }
}
