/*
 * Expands a recipe template with alternative materials into every concrete recipe. Callers pass
 * candidate materials per slot, and the generate methods store the template data in fields. A
 * recursive merge then builds each combination depth-first. Once the count reaches the product of
 * the list sizes, the add methods build, register and record one recipe per combination. Because
 * the template lives in fields, one generate call must finish before the next one starts.
 */
package com.sytenia.betterrecipes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

class RecipeGenerator {

    private final Main main_class;

    RecipeGenerator(Main mainclass) {
        this.main_class = mainclass;
    }

    /**
     * Expected number of combinations. The merge methods compare the result list size with it to
     * know when enumeration is complete.
     */
    private int totalCombinations = 1;
    private ConfigurationSection recipe;
    private String resultItem;
    private String configSectionName;
    private int amount;
    private int rows;

    void generateShapedRecipes(HashMap<String, List<String>> materialListsMap, ConfigurationSection recipe,
                               String resultItem, int amount, String configSectionName, int rows){

        List<List<String>> materialLists = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        this.recipe = recipe;
        this.resultItem = resultItem;
        this.amount = amount;
        this.configSectionName = configSectionName;
        this.rows = rows;
        // Reset so that a product from an earlier call does not carry over into this one.
        this.totalCombinations = 1;

        for (String key: materialListsMap.keySet()){
            materialLists.add(materialListsMap.get(key));
            keyList.add(key);
            // Product of list sizes: a key with 2 materials and a key with 3 give 6 recipes. An
            // empty list means that depth's loop never runs, so no combination is completed and no
            // recipe is produced.
            this.totalCombinations *= materialListsMap.get(key).size();
        }

        // Recursion goes one level per key, in the map's iteration order.
        this.mergeShaped(materialLists, keyList, new ArrayList<>(), 0, new HashMap<>());
    }

    private void mergeShaped(List<List<String>> materialLists,
                             List<String> keyList,
                             List<HashMap<String, String>> resultList,
                             int depth,
                             HashMap<String, String> current){

        // A full combination has been chosen. It is cloned because current is reused and
        // overwritten for later combinations.
        if (depth == materialLists.size()){
            HashMap<String, String> currentClone = new HashMap<>(current);
            resultList.add(currentClone);

            // The last combination arrives when the size equals the product, which triggers one
            // batch registration of all of them.
            if (resultList.size() == this.totalCombinations){
                this.addShapedRecipes(resultList);
                this.totalCombinations = 1;
            }
            return;
        }

        for (int i=0; i < materialLists.get(depth).size(); i++){
            // put overwrites this key's previous value, so no undo step is needed after the
            // recursive call. Trace: keys A [x, y] and B [z] yield {A=x, B=z} and then {A=y, B=z}.
            current.put(keyList.get(depth), materialLists.get(depth).get(i));
            mergeShaped(materialLists, keyList, resultList, depth+1, current);
        }
    }

    private void addShapedRecipes(List<HashMap<String, String>> ingredientList){
        for (HashMap<String, String> combination: ingredientList){

            // The key joins the chosen materials in map order, then the result and the section
            // name, e.g. "x_z_TO_R_KEY_S", so each combination gets a distinct key.
            String namespacedKeyString = String.join("_", combination.values()) + "_TO_"
                    + this.resultItem + "_KEY_" + this.configSectionName;
            NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);

            ShapedRecipe shapedRecipe = new ShapedRecipe(recipeKey, new ItemStack(
                    Objects.requireNonNull(Material.getMaterial(this.resultItem),
                    "Material \"" + this.resultItem + "\"is not a valid material."),
                    this.amount));

            // rows selects how many of the TOP, MID and BOT strings form the shape, in that order.
            switch (this.rows){
                case 1:
                    shapedRecipe.shape(this.recipe.getString("TOP"));
                    break;
                case 2:
                    shapedRecipe.shape(this.recipe.getString("TOP"), this.recipe.getString("MID"));
                    break;
                case 3:
                    shapedRecipe.shape(this.recipe.getString("TOP"), this.recipe.getString("MID"), this.recipe.getString("BOT"));
                    break;
            }

            for (String keyString: combination.keySet()){
                // Only the first character of each key string is used as the shape symbol.
                char keyChar = keyString.charAt(0);
                shapedRecipe.setIngredient(keyChar, Objects.requireNonNull(Material.getMaterial(combination.get(keyString)),
                        "Material \"" + combination.get(keyString) + "\"is not a valid material."));
            }

            this.main_class.getServer().addRecipe(shapedRecipe);
            // Recorded so that the discover and undiscover commands reach this recipe.
            this.main_class.namespacedKeyCollection.add(recipeKey);
        }
    }

    void generateShapelessRecipes(List<List<List>> materialLists, String resultItem,
                                        int amount, int totalCombinations, String configSectionName){
        this.resultItem = resultItem;
        this.amount = amount;
        // Here the caller supplies the product instead of it being computed from the lists.
        this.totalCombinations = totalCombinations;
        this.configSectionName = configSectionName;

        this.mergeShapeless(materialLists, new ArrayList<>(), 0, new ArrayList<>());
    }

    private void mergeShapeless(List<List<List>> materialLists, List<List<List>> resultList,
                                int depth, List<List> current) {

        // Cloned because current keeps changing through the later add and remove calls.
        if (depth == materialLists.size()) {
            List<List> currentClone = new ArrayList<>(current);
            resultList.add(currentClone);

            if (resultList.size() == this.totalCombinations) {
                this.addShapelessRecipes(resultList);
                this.totalCombinations = 1;
            }
            return;
        }

        for (int i = 0; i < materialLists.get(depth).size(); i++) {
            // One choice is appended per depth and removed after the recursive call, so current
            // holds exactly depth entries on entry. Lists [[a], [b, c]] give [a, b] and then [a,
            // c].
            current.add(materialLists.get(depth).get(i));
            this.mergeShapeless(materialLists, resultList, depth + 1, current);
            current.remove(current.size() - 1);
        }
    }

    private void addShapelessRecipes(List<List<List>> ingredientList){
        for (List<List> combination: ingredientList){

            List<String> itemCombinations = new ArrayList<>();
            List<Integer> itemAmounts = new ArrayList<>();

            // Each entry is [material name, amount]
            for (List materials: combination){
                itemCombinations.add(materials.get(0).toString());
                // The amount is parsed from its text form, and a non-numeric value throws
                // NumberFormatException.
                itemAmounts.add(Integer.parseInt(materials.get(1).toString()));
            }

            String namespacedKeyString = String.join("_", itemCombinations) + "_TO_"
                    + this.resultItem + "_KEY_" + this.configSectionName;
            NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);

            ShapelessRecipe shapelessRecipe = new ShapelessRecipe(recipeKey,
                    new ItemStack(Objects.requireNonNull(Material.getMaterial(this.resultItem), "Material \""
                            + this.resultItem + "\" is not a valid material."),
                            this.amount));

            for (int i = 0; i < itemCombinations.size(); i++){
                String ingredient = itemCombinations.get(i);
                // Each ingredient is added with the count that was parsed alongside it.
                shapelessRecipe.addIngredient(itemAmounts.get(i),
                        Objects.requireNonNull(Material.getMaterial(ingredient), "Material \"" +
                        ingredient + "\" is not a valid material."));
            }

            this.main_class.getServer().addRecipe(shapelessRecipe);
            this.main_class.namespacedKeyCollection.add(recipeKey);
        }
    }
}
