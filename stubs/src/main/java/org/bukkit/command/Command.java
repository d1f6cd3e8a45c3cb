// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.command;

public class Command {
}
