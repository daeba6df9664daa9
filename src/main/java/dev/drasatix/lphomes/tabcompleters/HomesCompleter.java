/*
 * Tab-completes the three fixed /lphomes subcommands for the first argument, for any sender.
 */
package dev.drasatix.lphomes.tabcompleters;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

/**
 * Offers the /lphomes subcommands that start with the first argument.
 */
public class HomesCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length != 1) {
            return List.of();
        }
        // The prefix is lowercased, so R becomes r and matches only reload; an empty prefix keeps
        // all three.
        return List.of("manage", "reload", "confirm").stream()
                .filter(subcommand -> subcommand.startsWith(args[0].toLowerCase()))
                .toList();
    }
}
