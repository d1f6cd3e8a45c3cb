// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GREEN('a'),
    RED('c');

    private static final char COLOR_CHAR = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r) into the game's code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate).replaceAll(match -> COLOR_CHAR + match.group(1).toLowerCase());
    }

    @Override
    public String toString() {
        return String.valueOf(COLOR_CHAR) + this.code;
    }
}
