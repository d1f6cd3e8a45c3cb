// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe extends Recipe {

    private final List<Material> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    /** Adds count of the ingredient; a crafting grid holds nine. */
    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        if (this.ingredients.size() + count > 9) {
            throw new IllegalArgumentException("Shapeless recipes cannot have more than 9 ingredients");
        }
        this.ingredients.addAll(Collections.nCopies(count, ingredient));
        return this;
    }

    public List<Material> getIngredientList() {
        return this.ingredients;
    }

    @Override
    public String toString() {
        return getKey() + " shapeless " + this.ingredients + " -> " + getResult();
    }
}
