// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

    private YamlConfiguration(Map<?, ?> values) {
        super("", values);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new YamlConfiguration(new Yaml().<Map<?, ?>>load(reader));
        } catch (IOException e) {
            // Read failures throw here; Bukkit logs them and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }
}
