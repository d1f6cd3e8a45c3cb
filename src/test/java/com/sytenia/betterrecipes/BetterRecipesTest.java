/*
 * Checks the plug-in end to end. Each start builds a StandInServer over a per-test temporary
 * folder and enables the plug-in, and everything printed goes into an in-memory buffer that tests
 * read with takeConsole. Recipes are looked up on the server by key and checked for shape,
 * ingredients and result. restart reloads the plug-in on the same folder, so a data file edited
 * earlier in a test is what the next start reads.
 */
package com.sytenia.betterrecipes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

// Each test starts the plug-in in the stand-in server, as the README's start command does
class BetterRecipesTest {

    /**
     * JUnit gives each test a fresh folder, so copied recipe files never carry over between tests,
     * only between restarts within one test.
     */
    @TempDir
    File workDir;

    /**
     * Plug-in messages, player messages and the server's recipe log all reach System.out here, so
     * this buffer is where tests see them.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Kept so restoreConsole can put the real stream back; otherwise later output would keep
     * landing in this test's buffer.
     */
    private final PrintStream systemOut = System.out;
    private StandInServer host;
    private Main main;

    @BeforeEach
    void start() throws Exception {
        // Autoflush plus UTF-8 on both sides keeps the section-sign colour codes intact when
        // takeConsole decodes the buffer.
        System.setOut(new PrintStream(this.console, true, StandardCharsets.UTF_8));
        restart("1.14");
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(this.systemOut);
    }

    /**
     * A new server and plug-in instance over the same workDir; init replaces the instance that
     * JavaPlugin.getPlugin returns, and saveResource skips a file that already exists.
     */
    private void restart(String version) throws Exception {
        this.host = new StandInServer(version, this.workDir);
        this.main = (Main) this.host.plugin;
    }

    /**
     * Returning and clearing means each check sees only output since the previous call; calling it
     * alone throws away startup noise.
     */
    private String takeConsole() {
        String printed = this.console.toString(StandardCharsets.UTF_8);
        this.console.reset();
        return printed;
    }

    /**
     * NamespacedKey lowercases the key, so the upper-case names in the tests match; an unknown key
     * gives null, which cast passes through, while a recipe of the other kind throws
     * ClassCastException.
     */
    private <T> T recipe(Class<T> type, String key) {
        return type.cast(this.host.server.getRecipe(new NamespacedKey(this.main, key)));
    }

    /**
     * Matches on the end of the key, so "slabs_to_block" does not count
     * "oak_slab_to_oak_planks_key_slabs_to_block_special", which ends in "_special"; sections must
     * be lower case.
     */
    private long recipesOf(String section) {
        return this.main.namespacedKeyCollection.stream().filter(key -> key.key().endsWith("_key_" + section)).count();
    }

    /**
     * StandInServer puts the data folder at plugins/ plus the name from plugin.yml, which these
     * paths take to be BetterRecipes.
     */
    private Path dataFile(String name) {
        return this.workDir.toPath().resolve("plugins/BetterRecipes/" + name);
    }

    // Start

    @Test
    void enablesAndDisables() {
        assertTrue(takeConsole().contains("\u00a7aBetter Recipes has been loaded!"));
        assertInstanceOf(BRCommands.class, this.main.getCommand("betterrecipes").getExecutor());
        // The shipped 1.14 file yields 32 keys, and each must be registered on the server.
        assertEquals(32, this.main.namespacedKeyCollection.size());
        this.main.namespacedKeyCollection.forEach(key -> assertTrue(this.host.server.getRecipe(key) != null, key.toString()));

        // Disabling must empty the key collection and print the red unloaded message.
        this.main.onDisable();
        assertTrue(this.main.namespacedKeyCollection.isEmpty());
        assertTrue(takeConsole().contains("\u00a7cBetter Recipes has been unloaded!"));
    }

    @Test
    void commandsOfPlayerAndConsole() {
        // join already fires PlayerJoinEvent, so the player starts with every recipe; the copy is
        // the expected full set.
        Player player = this.host.join("Alex");
        Set<NamespacedKey> all = new HashSet<>(this.main.namespacedKeyCollection);
        takeConsole();

        // dispatch drops the slash and lowercases only the command word; the DISCOVER argument
        // reaches the executor unchanged, so the subcommand must be matched regardless of case.
        this.host.dispatch(player, "/br");
        // Player messages are printed with a "[to Alex] " prefix, and the help lines arrive as one
        // message joined by newlines.
        assertTrue(takeConsole().contains("[to Alex] -------=\u00a76Better Recipes\u00a7f=--------\n\u00a7b/betterrecipes (/br)\u00a7f: Shows this"));
        this.host.dispatch(player, "/br undiscover");
        assertTrue(player.getDiscoveredRecipes().isEmpty());
        this.host.dispatch(player, "/betterrecipes DISCOVER");
        assertEquals(all, player.getDiscoveredRecipes());
        assertTrue(takeConsole().contains("[to Alex] \u00a7aRecipes have been discovered."));
        this.host.dispatch(player, "/br wiki");
        assertTrue(takeConsole().contains("[to Alex] \u00a7nhttps://wiki.example/betterrecipes#welcome-to-the-better-recipes-wiki"));

        // An unknown subcommand, and any command from the console, must print nothing at all,
        // since console messages would appear unprefixed in the buffer.
        this.host.dispatch(player, "/br recipes");
        this.host.dispatch(Bukkit.getConsoleSender(), "br wiki");
        this.host.dispatch(Bukkit.getConsoleSender(), "br");
        assertEquals("", takeConsole());
    }

    @Test
    void joiningPlayerDiscoversEveryRecipe() {
        // Built directly rather than by join, so nothing is discovered until the event below
        // reaches the listener the plug-in registered.
        Player player = new Player("Alex", this.host.server);
        assertTrue(player.getDiscoveredRecipes().isEmpty());
        this.host.server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        assertEquals(new HashSet<>(this.main.namespacedKeyCollection), player.getDiscoveredRecipes());
    }

    // Recipe sets of the 1.14 file

    @Test
    void slabsToBlock() {
        ShapedRecipe recipe = recipe(ShapedRecipe.class, "OAK_SLAB_TO_OAK_PLANKS_KEY_SLABS_TO_BLOCK");
        // Two slabs stacked in a column give one plank.
        assertArrayEquals(new String[]{"S", "S"}, recipe.getShape());
        assertEquals(Map.of('S', Material.OAK_SLAB), recipe.getIngredientMap());
        assertEquals(new ItemStack(Material.OAK_PLANKS, 1), recipe.getResult());
    }

    @Test
    void slabsToBlockSpecial() {
        ShapedRecipe recipe = recipe(ShapedRecipe.class, "PURPUR_SLAB_TO_PURPUR_BLOCK_KEY_SLABS_TO_BLOCK_SPECIAL");
        // A 2x2 of purpur slabs gives two blocks.
        assertArrayEquals(new String[]{"SS", "SS"}, recipe.getShape());
        assertEquals(Map.of('S', Material.PURPUR_SLAB), recipe.getIngredientMap());
        assertEquals(new ItemStack(Material.PURPUR_BLOCK, 2), recipe.getResult());
    }

    @Test
    void betterDyeing() {
        ShapelessRecipe recipe = recipe(ShapelessRecipe.class, "GREEN_DYE_AND_TERRACOTTA_TO_GREEN_TERRACOTTA_KEY_BETTER_DYEING");
        // List equality depends on order, so the dye must be added before the terracotta.
        assertEquals(List.of(Material.GREEN_DYE, Material.TERRACOTTA), recipe.getIngredientList());
        assertEquals(new ItemStack(Material.GREEN_TERRACOTTA, 1), recipe.getResult());
        assertEquals(4, recipesOf("better_dyeing"));
    }

    @Test
    void dyeClearing() {
        ShapelessRecipe recipe = recipe(ShapelessRecipe.class, "RED_STAINED_GLASS_TO_GLASS_KEY_DYE_CLEARING");
        assertEquals(List.of(Material.RED_STAINED_GLASS), recipe.getIngredientList());
        assertEquals(new ItemStack(Material.GLASS, 1), recipe.getResult());
        assertEquals(4, recipesOf("dye_clearing"));
    }

    @Test
    void reDyeingSkipsTheSameColour() {
        ShapelessRecipe recipe = recipe(ShapelessRecipe.class, "RED_CONCRETE_AND_GREEN_DYE_TO_GREEN_CONCRETE_KEY_RE_DYEING");
        assertEquals(List.of(Material.RED_CONCRETE, Material.GREEN_DYE), recipe.getIngredientList());
        assertEquals(new ItemStack(Material.GREEN_CONCRETE, 1), recipe.getResult());
        // Same-colour combinations get no recipe, so the lookup yields null.
        assertNull(recipe(ShapelessRecipe.class, "RED_CONCRETE_AND_RED_DYE_TO_RED_CONCRETE_KEY_RE_DYEING"));
        assertEquals(4, recipesOf("re_dyeing"));
    }

    @Test
    void logsToSlabs() {
        ShapedRecipe recipe = recipe(ShapedRecipe.class, "SPRUCE_LOG_TO_SPRUCE_SLAB_KEY_LOGS_TO_SLABS");
        // Three logs in one row give 24 slabs.
        assertArrayEquals(new String[]{"LLL"}, recipe.getShape());
        assertEquals(Map.of('L', Material.SPRUCE_LOG), recipe.getIngredientMap());
        assertEquals(new ItemStack(Material.SPRUCE_SLAB, 24), recipe.getResult());
    }

    @Test
    void betterSeriesGivesOneRecipePerCombination() {
        // Each key names its inputs, so every material combination gets its own recipe; four torch
        // and two chest recipes are expected.
        ShapedRecipe torch = recipe(ShapedRecipe.class, "CHARCOAL_BLAZE_ROD_TO_TORCH_KEY_TORCHES");
        assertArrayEquals(new String[]{"C", "S"}, torch.getShape());
        assertEquals(Map.of('C', Material.CHARCOAL, 'S', Material.BLAZE_ROD), torch.getIngredientMap());
        assertEquals(new ItemStack(Material.TORCH, 4), torch.getResult());
        assertEquals(4, recipesOf("torches"));

        ShapedRecipe chest = recipe(ShapedRecipe.class, "SPRUCE_PLANKS_TO_CHEST_KEY_CHESTS");
        assertArrayEquals(new String[]{"PPP", "P P", "PPP"}, chest.getShape());
        assertEquals(2, recipesOf("chests"));
    }

    @Test
    void customRecipes() {
        ShapedRecipe saddle = recipe(ShapedRecipe.class, "RABBIT_HIDE_IRON_NUGGET_TO_SADDLE_KEY_SADDLE");
        assertArrayEquals(new String[]{"LLL", "LIL"}, saddle.getShape());
        assertEquals(Map.of('L', Material.RABBIT_HIDE, 'I', Material.IRON_NUGGET), saddle.getIngredientMap());
        assertEquals(4, recipesOf("saddle"));

        ShapelessRecipe nameTag = recipe(ShapelessRecipe.class, "BOOK_SLIME_BALL_TO_NAME_TAG_KEY_NAME_TAG");
        // The slime ball is added with a count of two, so it appears twice in the list.
        assertEquals(List.of(Material.BOOK, Material.SLIME_BALL, Material.SLIME_BALL), nameTag.getIngredientList());
        assertEquals(new ItemStack(Material.NAME_TAG, 1), nameTag.getResult());
        assertEquals(4, recipesOf("name_tag"));
    }

    // The recipe file

    @Test
    void serverOf113LoadsThe113File() throws Exception {
        // A 1.13.2 server must make the plug-in copy and read the 1.13 file, whose dye items, such
        // as ROSE_RED, differ.
        restart("1.13.2");
        assertTrue(Files.exists(dataFile("1.13 recipes.yml")));
        ShapelessRecipe recipe = recipe(ShapelessRecipe.class, "ROSE_RED_AND_WHITE_WOOL_TO_RED_WOOL_KEY_BETTER_DYEING");
        assertEquals(List.of(Material.ROSE_RED, Material.WHITE_WOOL), recipe.getIngredientList());
    }

    @Test
    void editedCopyIsUsedAndKept() throws Exception {
        Path file = dataFile("1.14 recipes.yml");
        // Only the first ENABLE flag changes; the checks below require it to belong to
        // slabs_to_block, while slabs_to_block_special keeps its two recipes.
        String edited = Files.readString(file).replaceFirst("ENABLE: true", "ENABLE: false");
        Files.writeString(file, edited);

        restart("1.14");
        // An unchanged file shows the restart read the edited copy instead of overwriting it.
        assertEquals(edited, Files.readString(file));
        assertEquals(0, recipesOf("slabs_to_block"));
        assertEquals(2, recipesOf("slabs_to_block_special"));
    }

    @Test
    void unknownItemStopsTheStart() throws Exception {
        Path file = dataFile("1.14 recipes.yml");
        // The replacement relies on the file using \n line endings; getMaterial returns null for
        // the unknown name.
        Files.writeString(file, Files.readString(file).replace("- COBBLESTONE\n", "- COBBLESTONES\n"));

        // The failure comes from onEnable inside the StandInServer constructor, and its message
        // must name the bad item.
        NullPointerException error = assertThrows(NullPointerException.class, () -> restart("1.14"));
        assertEquals("Material \"COBBLESTONES\" is not a valid material.", error.getMessage());
    }
}
