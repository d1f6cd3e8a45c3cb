// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe extends Recipe {

    private String[] rows = {};
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    public ShapedRecipe shape(String... shape) {
        this.rows = shape.clone();
        return this;
    }

    /** The ingredient of a symbol that the shape holds. */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (String.join("", this.rows).indexOf(key) < 0) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        }
        this.ingredients.put(key, ingredient);
        return this;
    }

    public String[] getShape() {
        return this.rows.clone();
    }

    public Map<Character, Material> getIngredientMap() {
        return this.ingredients;
    }

    @Override
    public String toString() {
        return getKey() + " shaped " + Arrays.toString(this.rows) + " " + this.ingredients + " -> " + getResult();
    }
}
