// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    private Bukkit() {
    }

    /** The server's console: what it is sent is printed. */
    public static CommandSender getConsoleSender() {
        return System.out::println;
    }
}
