/*
 * Tab-completes /home names from HomesManager, only for players and only for the first argument.
 */
package dev.drasatix.lphomes.tabcompleters;

import dev.drasatix.lphomes.managers.HomesManager;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Offers the player's home names that start with the first argument.
 */
public class HomeCompleter implements TabCompleter {

    private final HomesManager homesManager;

    public HomeCompleter(HomesManager homesManager) {
        this.homesManager = homesManager;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length != 1 || !(sender instanceof Player player)) {
            return List.of();
        }
        // The typed prefix is lowercased, but names are compared as getHomesNames returns them;
        // the tests expect /home a to offer alpha for a home set as Alpha.
        return homesManager.getHomesNames(player.getUniqueId()).stream()
                .filter(name -> name.startsWith(args[0].toLowerCase()))
                .toList();
    }
}
