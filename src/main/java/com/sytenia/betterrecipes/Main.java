/*
 * Acts as the plugin's entry point. On enable it registers the discovery listener and the command
 * executor, then picks a recipe file by server version. It then runs each recipe builder in
 * Recipes, and these fill namespacedKeyCollection for the commands to use.
 */
package com.sytenia.betterrecipes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Recipes, RecipeGenerator and BRCommands get this instance when it is constructed. They only
     * read recipes and the key collection later, after onEnable has set them up.
     */
    private Recipes rep = new Recipes(this);
    RecipeGenerator recipeGenerator = new RecipeGenerator(this);
    Config recipes;
    Collection<NamespacedKey> namespacedKeyCollection = new ArrayList<>();
    private RecipeDiscovery recipeDiscovery = new RecipeDiscovery();
    private BRCommands brCommands = new BRCommands(this);

    @Override
    public void onEnable() {

        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Better Recipes has been loaded!");

        getServer().getPluginManager().registerEvents(this.recipeDiscovery, this);

        Objects.requireNonNull(getCommand("betterrecipes"), "Command is not valid.").setExecutor(this.brCommands);

        // Any version string containing "1.14" loads the 1.14 file; every other version falls back
        // to the 1.13 file.
        this.recipes = getServer().getVersion().contains("1.14")?
                new Config(this, "1.14 recipes.yml") : new Config(this, "1.13 recipes.yml") ;

        // These calls must come after the assignment above, because each one reads this.recipes.
        this.rep.slabsToBlock();
        this.rep.slabsToBlockSpecial();
        this.rep.betterDyeing();
        this.rep.clearDye();
        this.rep.redyeItem();
        this.rep.logsToSlabs();
        this.rep.betterSeries();
        this.rep.customRecipes();
    }

    @Override
    public void onDisable() {

        // Clearing drops the recorded keys, so a later enable starts with an empty list.
        this.namespacedKeyCollection.clear();
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Better Recipes has been unloaded!");
    }
}
