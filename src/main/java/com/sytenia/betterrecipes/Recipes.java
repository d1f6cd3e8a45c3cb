/*
 * Builds the plugin's recipe families from the version-specific config that Main loads. Each
 * method reads one top-level section, and returns or skips when its ENABLE flag is false. It
 * derives material names from lists paired by index, or from a colour prefix plus a material
 * suffix. It then registers each recipe with the server and records its key in Main's shared
 * collection. The series and custom sections hand combination expansion to RecipeGenerator.
 * getConfigurationSection returns null for a missing section, so the first access then throws
 * NullPointerException.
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

class Recipes {

    private final Main main_class;

    Recipes(Main mainclass){
        this.main_class = mainclass;
    }

    /**
     * Builds shaped two-row recipes that turn slabs into a block, one for each RESULTS entry.
     */
    void slabsToBlock(){
        ConfigurationSection mainSection = this.main_class.recipes.getConfig().getConfigurationSection("SLABS_TO_BLOCK");

        if (!mainSection.getBoolean("ENABLE")){ return; }

        ConfigurationSection recipe = mainSection.getConfigurationSection("RECIPE");
        ConfigurationSection characters = recipe.getConfigurationSection("CHARACTERS");
        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

        // Only the first key under CHARACTERS is used. Its value names the MATERIALS list that
        // holds the slabs.
        String character = characters.getKeys(false).toArray()[0].toString();
        List<String> results = recipe.getStringList("RESULTS");
        List<String> slabs = materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist."));
        int amount = recipe.getInt("AMOUNT");

        for (String resultString: results){

            // RESULTS and the slab list are paired by position: RESULTS [X, Y] with slabs [a, b]
            // gives a→X and b→Y. indexOf finds the first occurrence, so a repeated result reuses
            // the first slab. A slab list shorter than RESULTS throws IndexOutOfBoundsException.
            String slabString = slabs.get(results.indexOf(resultString));
            // The key ends with the section name, so the same slab and result pair in another
            // section gets a separate key.
            String namespacedKeyString = slabString + "_TO_" + resultString + "_KEY_" + mainSection.getName();

            Material slab = Material.getMaterial(slabString);
            ItemStack resultItem = new ItemStack(Objects.requireNonNull(Material.getMaterial(resultString), "Material \"" + resultString + "\" is not a valid material."), amount);

            NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);
            ShapedRecipe shapedRecipe = new ShapedRecipe(recipeKey, resultItem);

            // The shape is the TOP and MID rows; the character used in them is bound to the slab
            // below.
            shapedRecipe.shape(recipe.getString("TOP"), recipe.getString("MID"));

            shapedRecipe.setIngredient(character.charAt(0), slab);

            this.main_class.getServer().addRecipe(shapedRecipe);
            this.main_class.namespacedKeyCollection.add(recipeKey);
        }
    }

    /**
     * Follows the same flow as slabsToBlock but reads SLABS_TO_BLOCK_SPECIAL, so the two sections
     * can list different slab and result pairs.
     */
    void slabsToBlockSpecial(){
        ConfigurationSection mainSection = this.main_class.recipes.getConfig().getConfigurationSection("SLABS_TO_BLOCK_SPECIAL");

        if (!mainSection.getBoolean("ENABLE")){ return; }

        ConfigurationSection recipe = mainSection.getConfigurationSection("RECIPE");
        ConfigurationSection characters = recipe.getConfigurationSection("CHARACTERS");
        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

        String character = characters.getKeys(false).toArray()[0].toString();
        List<String> results = recipe.getStringList("RESULTS");
        List<String> slabs = materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist."));
        int amount = recipe.getInt("AMOUNT");

        for (String resultString: results) {

            String slabString = slabs.get(results.indexOf(resultString));
            String namespacedKeyString = slabString + "_TO_" + resultString + "_KEY_" + mainSection.getName();

            Material slab = Material.getMaterial(slabString);
            ItemStack resultItem = new ItemStack(Objects.requireNonNull(Material.getMaterial(resultString), "Material \"" + resultString + "\" is not a valid material."), amount);

            NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);
            ShapedRecipe shapedRecipe = new ShapedRecipe(recipeKey, resultItem);

            shapedRecipe.shape(recipe.getString("TOP"), recipe.getString("MID"));

            shapedRecipe.setIngredient(character.charAt(0), slab);

            this.main_class.getServer().addRecipe(shapedRecipe);
            this.main_class.namespacedKeyCollection.add(recipeKey);
        }
    }

    /**
     * Builds shapeless recipes of one dye plus one base item, for every MATERIALS entry and every
     * result colour.
     */
    void betterDyeing(){
        ConfigurationSection mainSection = this.main_class.recipes.getConfig().getConfigurationSection("BETTER_DYEING");

        if (!mainSection.getBoolean("ENABLE")){ return; }

        List<String> results = mainSection.getStringList("RESULTS");
        List<String> dyes = mainSection.getStringList("DYES");
        int amount = mainSection.getInt("AMOUNT");

        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

        for (String material: materials.getKeys(false)){

            // Each MATERIALS key is the base item's name. Its value is the suffix joined to a
            // colour to name the result.
            String baseMaterial = materials.getString(material);

            for (String resultColour: results){

                // The result name is the colour prefix plus the suffix: colour "C_" and suffix "S"
                // give "C_S".
                String resultString = resultColour + baseMaterial;
                // The dye is paired with the colour by position in RESULTS and DYES.
                String dyeString = dyes.get(results.indexOf(resultColour));
                String namespacedKeyString = dyeString + "_AND_" + material + "_TO_" + resultString + "_KEY_" + mainSection.getName();

                Material dye = Material.getMaterial(dyeString);
                Material baseItem = Material.getMaterial(material);

                ItemStack result = new ItemStack(Objects.requireNonNull(Material.getMaterial(resultString), "Material \"" + resultString + "\" is not a valid material."), amount);

                NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);
                ShapelessRecipe recipe = new ShapelessRecipe(recipeKey, result);

                recipe.addIngredient(1, dye);
                recipe.addIngredient(1, baseItem);

                this.main_class.getServer().addRecipe(recipe);
                this.main_class.namespacedKeyCollection.add(recipeKey);
            }
        }
    }

    /**
     * Builds recipes that turn each coloured variant back into its plain item.
     */
    void clearDye(){
        ConfigurationSection mainSection = this.main_class.recipes.getConfig().getConfigurationSection("DYE_CLEARING");

        if (!mainSection.getBoolean("ENABLE")){ return; }

        List<String> results = mainSection.getStringList("RESULTS");
        List<String> colours = mainSection.getStringList("COLOURS");
        int amount = mainSection.getInt("AMOUNT");

        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

        for (String resultString: results){
            for (String colour: colours){

                // MATERIALS is keyed by result name here. A colour prefix plus that value names
                // the dyed input, so RESULTS times COLOURS recipes are made: 2 results and 3
                // colours give 6.
                String dyedItemString = colour + materials.getString(resultString);
                String namespacedKeyString = dyedItemString + "_TO_" + resultString + "_KEY_" + mainSection.getName();

                Material dyedItem = Material.getMaterial(dyedItemString);

                ItemStack result = new ItemStack(Objects.requireNonNull(Material.getMaterial(resultString), "Material \"" + resultString + "\" is not a valid material."), amount);

                NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);
                ShapelessRecipe recipe = new ShapelessRecipe(recipeKey, result);

                // Single-ingredient shapeless recipe: one dyed item yields the result.
                recipe.addIngredient(1, dyedItem);

                this.main_class.getServer().addRecipe(recipe);
                this.main_class.namespacedKeyCollection.add(recipeKey);
            }
        }
    }

    /**
     * Builds recipes that change a coloured item from any listed colour to any result colour,
     * using the matching dye.
     */
    void redyeItem(){
        ConfigurationSection mainSection = this.main_class.recipes.getConfig().getConfigurationSection("RE_DYEING");

        if (!mainSection.getBoolean("ENABLE")){ return; }

        List<String> results = mainSection.getStringList("RESULTS");
        List<String> dyes = mainSection.getStringList("DYES");
        List<String> colours = mainSection.getStringList("COLOURS");
        int amount = mainSection.getInt("AMOUNT");

        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

        for (String material: materials.getKeys(false)){
            for (String resultColourString: results){
                for (String baseColourString: colours){
                    // The base and the result share the material suffix and differ only in their
                    // colour prefix.
                    String resultString = resultColourString + materials.getString(material);
                    String baseItemString = baseColourString + materials.getString(material);
                    String dyeString = dyes.get(results.indexOf(resultColourString));
                    String namespacedKeyString = baseItemString + "_AND_" + dyeString + "_TO_" + resultString + "_KEY_" + mainSection.getName();

                    // String.matches treats the base name as a regular expression over the whole
                    // result name. On a match the pair is skipped, so no recipe recolours an item
                    // to the colour it already has.
                    if (resultString.matches(baseItemString)){ continue;}

                    Material baseItem = Material.getMaterial(baseItemString);
                    Material dye = Material.getMaterial(dyeString);

                    ItemStack result = new ItemStack(Objects.requireNonNull(Material.getMaterial(resultString), "Material \"" + resultString + "\" is not a valid material."), amount);

                    NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);
                    ShapelessRecipe recipe = new ShapelessRecipe(recipeKey, result);

                    recipe.addIngredient(1, baseItem);
                    recipe.addIngredient(1, dye);

                    this.main_class.getServer().addRecipe(recipe);
                    this.main_class.namespacedKeyCollection.add(recipeKey);
                }
            }
        }
    }

    /**
     * Builds one-row shaped recipes that turn logs into slabs, paired by index as in slabsToBlock.
     */
    void logsToSlabs(){
        ConfigurationSection mainSection = this.main_class.recipes.getConfig().getConfigurationSection("LOGS_TO_SLABS");

        if (!mainSection.getBoolean("ENABLE")){ return; }

        ConfigurationSection recipe = mainSection.getConfigurationSection("RECIPE");
        ConfigurationSection characters = recipe.getConfigurationSection("CHARACTERS");
        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

        String character = characters.getKeys(false).toArray()[0].toString();
        List<String> results = recipe.getStringList("RESULTS");
        List<String> logs = materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist."));
        int amount = recipe.getInt("AMOUNT");

        for (String resultString: results){

            String logString = logs.get(results.indexOf(resultString));
            String namespacedKeyString = logString + "_TO_" + resultString + "_KEY_" + mainSection.getName();

            Material log = Material.getMaterial(logString);
            ItemStack resultItem = new ItemStack(Objects.requireNonNull(Material.getMaterial(resultString), "Material \"" + resultString + "\" is not a valid material."), amount);

            NamespacedKey recipeKey = new NamespacedKey(this.main_class, namespacedKeyString);
            ShapedRecipe shapedRecipe = new ShapedRecipe(recipeKey, resultItem);

            // Only the TOP row forms the shape.
            shapedRecipe.shape(recipe.getString("TOP"));

            shapedRecipe.setIngredient(character.charAt(0), log);

            this.main_class.getServer().addRecipe(shapedRecipe);
            this.main_class.namespacedKeyCollection.add(recipeKey);
        }
    }

    /**
     * Each subsection under BETTER_SERIES is a shaped recipe whose characters each allow a list of
     * materials. Disabled subsections are skipped with continue, so the rest still load.
     */
    void betterSeries(){
        ConfigurationSection betterSeriesSection = this.main_class.recipes.getConfig().getConfigurationSection("BETTER_SERIES");

        for (String recipeSection: betterSeriesSection.getKeys(false)){

            ConfigurationSection mainSection = betterSeriesSection.getConfigurationSection(recipeSection);

            if (!mainSection.getBoolean("ENABLE")){ continue; }

            ConfigurationSection recipe = mainSection.getConfigurationSection("RECIPE");
            ConfigurationSection characters = recipe.getConfigurationSection("CHARACTERS");
            ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

            String result = recipe.getString("RESULT");
            int amount = recipe.getInt("AMOUNT");
            // Shape rows are the RECIPE keys other than CHARACTERS, RESULT and AMOUNT
            int rows = recipe.getKeys(false).size()-3;

            // Maps each shape character to its list of alternative materials. The generator
            // registers one recipe for each way of picking one material per character.
            HashMap<String, List<String>> materialLists = new HashMap<>();

            for (String character: characters.getKeys(false)){
                materialLists.put(character, materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist.")));
            }

            // The subsection name from mainSection.getName() ends every generated key.
            this.main_class.recipeGenerator.generateShapedRecipes(materialLists, recipe, result, amount, mainSection.getName(), rows);
        }
    }

    /**
     * Custom recipes are read without an ENABLE check. SHAPELESS chooses between a shapeless
     * expansion and a shaped one.
     */
    void customRecipes(){
        ConfigurationSection customRecipeSection = this.main_class.recipes.getConfig().getConfigurationSection("CUSTOM_RECIPES");

        for (String recipeSection: customRecipeSection.getKeys(false)){
            ConfigurationSection mainSection = customRecipeSection.getConfigurationSection(recipeSection);

            ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");

            boolean shapeless = mainSection.getBoolean("SHAPELESS");

            String result = mainSection.getString("RESULT");
            int amount = mainSection.getInt("AMOUNT");

            if (shapeless){
                // Each MATERIALS key holds a list of [material name, amount] entries, and one
                // entry is picked from every list for each recipe.
                List<List<List>> materialLists = new ArrayList<>();
                int totalCombinations = 1;

                for (String material: materials.getKeys(false)){
                    materialLists.add((List) materials.getList(material));
                    // Product of list sizes: lists of 2 and 3 entries give 6 recipes.
                    totalCombinations *= materials.getList(material).size();
                }

                this.main_class.recipeGenerator.generateShapelessRecipes(materialLists, result, amount, totalCombinations, mainSection.getName());
                // continue skips the shaped branch below, which reads RECIPE and CHARACTERS.
                continue;
            }

            ConfigurationSection recipe = mainSection.getConfigurationSection("RECIPE");
            ConfigurationSection characters = recipe.getConfigurationSection("CHARACTERS");

            HashMap<String, List<String>> materialLists = new HashMap<>();

            for (String character: characters.getKeys(false)){
                // Builds the same character-to-list map as betterSeries.
                materialLists.put(character, materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist.")));
            }

            // Shape rows are the RECIPE keys other than CHARACTERS
            int rows = recipe.getKeys(false).size()-1;

            // Here rows counts the RECIPE keys minus only CHARACTERS, because RESULT and AMOUNT
            // are read from mainSection, not from RECIPE.
            this.main_class.recipeGenerator.generateShapedRecipes(materialLists, recipe, result, amount, mainSection.getName(), rows);
        }
    }
}
