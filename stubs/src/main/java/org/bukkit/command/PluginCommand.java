// Stand-in for the game server's Bukkit API: not the real one, only what the plug-in calls.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return this.executor;
    }
}
