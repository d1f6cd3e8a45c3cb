// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final Server server;
    private final Set<NamespacedKey> discovered = new LinkedHashSet<>();

    public Player(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    /** Prints what the player is told. */
    @Override
    public void sendMessage(String message) {
        // Printed to standard output, where Bukkit sends it to the player's client.
        System.out.println("[to " + this.name + "] " + message);
    }

    public int discoverRecipes(Collection<NamespacedKey> recipes) {
        return learn(recipes, true);
    }

    public int undiscoverRecipes(Collection<NamespacedKey> recipes) {
        return learn(recipes, false);
    }

    public Set<NamespacedKey> getDiscoveredRecipes() {
        return Collections.unmodifiableSet(this.discovered);
    }

    private int learn(Collection<NamespacedKey> recipes, boolean discover) {
        int changed = 0;
        for (NamespacedKey key : recipes) {
            if (this.server.getRecipe(key) != null && (discover ? this.discovered.add(key) : this.discovered.remove(key))) {
                changed++;
            }
        }
        // Bukkit logs nothing here.
        System.out.println(this.name + " now knows " + this.discovered.size() + " recipes");
        return changed;
    }
}
