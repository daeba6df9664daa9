/*
 * Dispatches the lphomes command. With no argument it opens the sender's own homes GUI. The
 * subcommands open another player's GUI (manage), reload homes, messages and GUI configs off the
 * main thread (reload), or complete a pending teleport stored in HomesManager's confirmation map
 * (confirm). Every branch returns true, so Bukkit never prints the command's usage line. Unknown
 * subcommands, and console senders on player-only branches, get no reply.
 */
package dev.drasatix.lphomes.commands;

import dev.drasatix.lphomes.LPHomes;
import dev.drasatix.lphomes.folia.FoliaManager;
import dev.drasatix.lphomes.managers.HomesManager;
import dev.drasatix.lphomes.managers.MenuManager;
import dev.drasatix.lphomes.managers.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class HomesCommand implements CommandExecutor {

    private final LPHomes plugin;
    private final HomesManager homesManager;
    private final MessageManager messageManager;
    private final MenuManager menuManager;

    public HomesCommand(LPHomes plugin, HomesManager homesManager) {
        this.plugin = plugin;
        this.homesManager = homesManager;
        this.messageManager = plugin.getMessageManager();
        this.menuManager = plugin.getMenuManager();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if (args.length < 1) {
            if (commandSender instanceof Player player) {
                if (!hasPermission(player, "homes")) {
                    messageManager.sendMessageFromConfig(commandSender, "no-perm");
                    return true;
                }
                menuManager.openHomeGui(player, player, plugin.getGuiConfig(), plugin.getDeleteConfirmConfig());
                return true;
            }

            return true;
        }

        // Subcommand matching ignores case, so MANAGE and manage behave alike.
        switch (args[0].toLowerCase()) {

            case "manage" -> {

                if (commandSender instanceof Player player) {

                    if (!hasPermission(player, "homes.others")) {
                        messageManager.sendMessageFromConfig(commandSender, "no-perm");
                        return true;
                    }

                    if (args.length < 2) {
                        messageManager.sendMessageFromConfig(player, "usage.manage");
                        return true;
                    }

                    // Looking up an offline player by name returns an object even for unknown
                    // names, so hasPlayedBefore is what rejects a name that has never joined this
                    // server.
                    OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);

                    if (!target.hasPlayedBefore()) {
                        messageManager.sendMessageFromConfig(player, "invalid-player");
                        return true;
                    }

                    // Here the viewer and the owner differ, so the GUI shows the target's homes to
                    // the sender.
                    menuManager.openHomeGui(player, target, plugin.getGuiConfig(), plugin.getDeleteConfirmConfig());
                    return true;
                }

                return true;
            }

            case "reload" -> {

                // Reload is gated by the homes.others node and, unlike manage and confirm, also
                // works from the console.
                if (!hasPermission(commandSender, "homes.others")) {
                    messageManager.sendMessageFromConfig(commandSender, "no-perm");
                    return true;
                }

                // The three reloads run in order on an async task. An exception stops the
                // remaining ones, is logged, and sends the failure reply through runGlobal; the
                // return then skips the success reply.
                FoliaManager.runAsync(() -> {
                    try {
                        homesManager.reload();
                        messageManager.reloadMessages();
                        plugin.reloadGuiConfigs();
                    } catch (Exception e) {
                        plugin.getSLF4JLogger().error("Reload error!", e);
                        FoliaManager.runGlobal(() -> messageManager.sendMessageFromConfig(commandSender, "reload-fail"));
                        return;
                    }
                    FoliaManager.runGlobal(() -> messageManager.sendMessageFromConfig(commandSender, "reload"));
                });

                return true;

            }

            case "confirm" -> {

                if (commandSender instanceof Player player) {

                    if (!hasPermission(commandSender, "confirm")) {
                        messageManager.sendMessageFromConfig(commandSender, "no-perm");
                        return true;
                    }

                    // A pending location exists only when one was stored earlier under this
                    // player's UUID.
                    if (homesManager.getHomeConfirm().get(player.getUniqueId()) != null) {

                        int cooldown = plugin.getConfig().getInt("teleport-time");

                        if (player.hasPermission("lphomes.admin") || player.hasPermission("lphomes.cooldown.bypass")) {
                            cooldown = 0;
                        }

                        // Removing the entry before teleporting uses it up, so a second confirm
                        // gets no-confirm; this teleport always skips the safe-location check.
                        Location location = homesManager.getHomeConfirm().remove(player.getUniqueId());
                        homesManager.teleportPlayer(player, location, cooldown, false);

                    } else {
                        messageManager.sendMessageFromConfig(commandSender, "no-confirm");
                    }

                    return true;
                }

                return true;
            }

            default -> {
                return true;
            }

        }

    }

    /**
     * Checks lphomes.command.<command>; for example, homes.others becomes
     * lphomes.command.homes.others, and lphomes.admin grants every node. The Player overload is
     * chosen for Player arguments and applies the same rule.
     */
    public static boolean hasPermission(Player player, String command) {
        return player.hasPermission("lphomes.command." + command) || player.hasPermission("lphomes.admin");
    }

    public static boolean hasPermission(CommandSender sender, String command) {
        return sender.hasPermission("lphomes.command." + command) || sender.hasPermission("lphomes.admin");
    }

}
