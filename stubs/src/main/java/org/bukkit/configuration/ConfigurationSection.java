// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A map read from YAML; a missing path gives null, 0, false or an empty list. */
public class ConfigurationSection {

    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    protected ConfigurationSection(String name, Map<?, ?> values) {
        this.name = name;
        if (values != null) {
            values.forEach((key, value) -> this.values.put(String.valueOf(key), value));
        }
    }

    public String getName() {
        return this.name;
    }

    /** The keys of this section, in file order. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(this.values.keySet());
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return this.values.get(path) instanceof Map<?, ?> section ? new ConfigurationSection(path, section) : null;
    }

    public boolean getBoolean(String path) {
        return this.values.get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return this.values.get(path) instanceof Number value ? value.intValue() : 0;
    }

    public String getString(String path) {
        Object value = this.values.get(path);
        return value == null ? null : value.toString();
    }

    public List<?> getList(String path) {
        return this.values.get(path) instanceof List<?> list ? list : null;
    }

    /** The list's scalars as strings. */
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        if (this.values.get(path) instanceof List<?> list) {
            for (Object item : list) {
                if (item instanceof String || item instanceof Number || item instanceof Boolean) {
                    strings.add(item.toString());
                }
            }
        }
        return strings;
    }
}
