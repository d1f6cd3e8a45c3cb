/*
 * When a player joins, makes them discover every recipe key held in the running Main instance's
 * namespacedKeyCollection.
 */
package com.sytenia.betterrecipes;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

class RecipeDiscovery implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        event.getPlayer().discoverRecipes(JavaPlugin.getPlugin(Main.class).namespacedKeyCollection);
    }
}
