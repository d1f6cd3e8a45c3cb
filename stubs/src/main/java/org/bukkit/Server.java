// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final String version;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();

    public Server(String version) {
        this.version = version;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public String getVersion() {
        return this.version;
    }

    /** Keeps the recipe under its key, which must be new, and logs it. */
    public boolean addRecipe(Recipe recipe) {
        if (this.recipes.putIfAbsent(recipe.getKey(), recipe) != null) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.getKey());
        }
        System.out.println("Added recipe " + recipe);
        return true;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return this.recipes.get(key);
    }
}
