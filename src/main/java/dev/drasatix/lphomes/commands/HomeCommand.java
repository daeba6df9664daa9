/*
 * Teleports a player to one of their own homes by name. It looks the home up in HomesManager and
 * hands its location, the delay and the safe-check flag to teleportPlayer.
 */
package dev.drasatix.lphomes.commands;

import dev.drasatix.lphomes.LPHomes;
import dev.drasatix.lphomes.managers.HomesManager;
import dev.drasatix.lphomes.managers.MessageManager;
import dev.drasatix.lphomes.models.Home;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class HomeCommand implements CommandExecutor {

    private final LPHomes plugin;
    private final MessageManager messageManager;
    private final HomesManager homesManager;

    public HomeCommand(LPHomes plugin, HomesManager homesManager) {
        this.plugin = plugin;
        this.messageManager = plugin.getMessageManager();
        this.homesManager = homesManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (commandSender instanceof Player player) {
            if (args.length < 1) {
                messageManager.sendMessageFromConfig(player, "usage.home");
                return true;
            }

            String homeName = args[0];

            // Looked up synchronously by the player's UUID; null means the player has no home with
            // this name.
            Home home = homesManager.getHome(player.getUniqueId(), homeName);

            if (home == null) {
                messageManager.sendMessageFromConfig(player, "usage.dont-exist", Map.of("name", homeName));
                return true;
            }

            // getInt yields 0 when teleport-time is missing, so the teleport then has no delay;
            // the safe-location check defaults to on.
            int cooldown = plugin.getConfig().getInt("teleport-time");
            boolean safeCheck = plugin.getConfig().getBoolean("check-for-safe-location", true);

            // Either permission removes the delay, so a teleport-time of 5 becomes 0 for such a
            // player.
            if (player.hasPermission("lphomes.admin") || player.hasPermission("lphomes.cooldown.bypass")) {
                cooldown = 0;
            }

            homesManager.teleportPlayer(player, home.getLocation(), cooldown, safeCheck);
            return true;
        }
        // Non-player senders are ignored without a message.
        return true;
    }
}
