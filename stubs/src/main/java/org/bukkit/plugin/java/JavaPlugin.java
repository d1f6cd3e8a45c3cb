// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();

    private Server server;
    private String name;
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
        loaded.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(loaded.get(clazz));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return this.server;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    /** A command that plugin.yml declares, by name or alias; null for another. */
    public PluginCommand getCommand(String name) {
        return this.commands.get(name);
    }

    /** Copies a file bundled in the plug-in's jar into its data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        File outFile = new File(this.dataFolder, resourcePath);
        if (outFile.exists() && !replace) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            outFile.getParentFile().mkdirs();
            Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
