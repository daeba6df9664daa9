/*
 * Handles the delhome command: a player names a home, HomesManager deletes it asynchronously, and
 * the player is told whether it was removed or did not exist.
 */
package dev.drasatix.lphomes.commands;

import dev.drasatix.lphomes.LPHomes;
import dev.drasatix.lphomes.managers.HomesManager;
import dev.drasatix.lphomes.managers.MessageManager;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class DelHomeCommand implements CommandExecutor {

    private final LPHomes plugin;
    private final HomesManager homesManager;
    private final MessageManager messageManager;

    public DelHomeCommand(LPHomes plugin, HomesManager homesManager) {
        this.plugin = plugin;
        this.homesManager = homesManager;
        this.messageManager = plugin.getMessageManager();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if (sender instanceof Player player) {

            // Without a name, only the usage text is sent; any arguments after the first are
            // ignored.
            if (args.length < 1) {
                messageManager.sendMessageFromConfig(player, "usage.delhome");
                return true;
            }

            String homeName = args[0];

            // The reply is sent from the future's callback, which may run after onCommand has
            // already returned; a false result is reported as a home that does not exist.
            homesManager.deleteHome(player.getUniqueId(), homeName).thenAccept((success) -> {
                if (success) {
                    messageManager.sendMessageFromConfig(player, "cmd.deleted", Map.of("name", homeName));
                } else {
                    messageManager.sendMessageFromConfig(player, "usage.dont-exist", Map.of("name", homeName));
                }
            });

            return true;

        }

        // Non-player senders get no reply.
        return true;

    }
}
