/*
 * Creates a home at the player's current location under the name they give. It first checks the
 * name with HomesManager and compares the player's home count against their limit; the result of
 * the asynchronous create decides the reply.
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

public class SetHomeCommand implements CommandExecutor {

    private final LPHomes plugin;
    private final HomesManager homesManager;
    private final MessageManager messageManager;

    public SetHomeCommand(LPHomes plugin, HomesManager homesManager) {
        this.plugin = plugin;
        this.homesManager = homesManager;
        this.messageManager = plugin.getMessageManager();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if (sender instanceof Player player) {

            // With no name given, the command ends silently, without a usage message.
            if (args.length < 1) {
                return true;
            }

            String homeName = args[0];

            // Verifica se o nome é válido
            if (!homesManager.isValidName(homeName)) {
                messageManager.sendMessageFromConfig(player, "usage.invalid-name");
                return true;
            }

            // Verifica limite de homes
            int limit = (int) homesManager.getHomeLimit(player.getUniqueId());
            // The limit is cast to int and a player at it is refused; for example, a limit of 3
            // with 3 homes gives 3 >= 3, and a limit of 0 blocks every new home.
            if (homesManager.getHomes(player.getUniqueId()).size() >= limit) {
                messageManager.sendMessageFromConfig(player, "usage.limit", Map.of("limit", String.valueOf(limit)));
                return true;
            }

            // Cria a home
            homesManager.createHome(player.getUniqueId(), homeName, player.getLocation())
                    .thenAccept((success) -> {

                        // A false result is reported as a name already in use; the name and count
                        // checks above have already passed by this point.
                        if (success) {
                            messageManager.sendMessageFromConfig(player, "cmd.created", Map.of("name", homeName));
                        } else {
                            messageManager.sendMessageFromConfig(player, "usage.same-home", Map.of("name", homeName));
                        }

                    });

            return true;

        }

        // Non-player senders are ignored.
        return true;

    }

}
