/*
 * Handles the betterrecipes command for players. With no arguments it sends a colour-coded help
 * text. With a subcommand it discovers or undiscovers every recipe key recorded in Main's shared
 * key collection, or sends the wiki address.
 */
package com.sytenia.betterrecipes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BRCommands implements CommandExecutor {

    private final Main main_class;

    BRCommands(Main main_class) {
        this.main_class = main_class;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get no reply, but the method still returns true.
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (args.length == 0) {
                // translateAlternateColorCodes turns each '$' followed by a code character into a
                // chat colour or format code.
                p.sendMessage(ChatColor.translateAlternateColorCodes('$',
                        "-------=$6Better Recipes$f=--------\n" +
                                "$b/betterrecipes (/br)$f: Shows this\n" +
                                "$b/betterrecipes discover (/br discover)$f: Discovers all Better Recipes' recipes\n" +
                                "$b/betterrecipes undiscover (/br undiscover)$f: UnDiscovers all Better Recipes' recipes\n" +
                                "$b/betterrecipes wiki (/br wiki)$f: Shows the link for Better Recipes' Wiki"));
            } else {
                // Matching ignores case and any extra arguments. An unknown subcommand hits no
                // case, so nothing is sent.
                switch (args[0].toLowerCase()) {
                    case "discover" -> {
                        // Uses the keys gathered during onEnable, so it covers only the recipes
                        // registered in this run.
                        p.discoverRecipes(this.main_class.namespacedKeyCollection);
                        p.sendMessage(ChatColor.GREEN + "Recipes have been discovered.");
                    }
                    case "undiscover" -> {
                        p.undiscoverRecipes(this.main_class.namespacedKeyCollection);
                        p.sendMessage(ChatColor.GREEN + "Recipes have been undiscovered.");
                    }
                    case "wiki" -> p.sendMessage(ChatColor.translateAlternateColorCodes('$',
                            "$nhttps://wiki.example/betterrecipes#welcome-to-the-better-recipes-wiki"));
                }
            }
        }
        // Because every input returns true, Bukkit never prints the command's usage text.
        return true;
    }
}
