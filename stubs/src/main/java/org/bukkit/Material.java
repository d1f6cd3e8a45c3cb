// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit;

/** The game's item names that the shipped recipe files use, of 1.13 and 1.14. */
public enum Material {
    BLAZE_ROD, BOOK, CACTUS_GREEN, CHARCOAL, CHEST, COAL, COBBLESTONE, COBBLESTONE_SLAB, GLASS,
    GREEN_CONCRETE, GREEN_DYE, GREEN_STAINED_GLASS, GREEN_TERRACOTTA, GREEN_WOOL, IRON_INGOT, IRON_NUGGET,
    LEATHER, NAME_TAG, OAK_LOG, OAK_PLANKS, OAK_SLAB, PAPER, PURPUR_BLOCK, PURPUR_SLAB, QUARTZ_BLOCK,
    QUARTZ_SLAB, RABBIT_HIDE, RED_CONCRETE, RED_DYE, RED_STAINED_GLASS, RED_TERRACOTTA, RED_WOOL, ROSE_RED,
    SADDLE, SLIME_BALL, SPRUCE_LOG, SPRUCE_PLANKS, SPRUCE_SLAB, STICK, STRING, TERRACOTTA, TORCH, WHITE_WOOL;

    /** The material of that name, or null where the game has none. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
