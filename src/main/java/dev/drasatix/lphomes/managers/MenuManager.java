/*
 * Builds the chest menus that list a player's homes and routes their clicks into teleport, delete
 * and page actions. openHomeGui loads the target's home names asynchronously, then builds page 0
 * on the viewer's entity scheduler. Config items whose left or right actions contain "teleport"
 * are templates stamped once per home on the page; all other items are static controls filled with
 * page placeholders. A "delete" click opens a confirmation menu whose cancel reloads the names
 * through openHomeGui, while page buttons rebuild from the already loaded list. Both menus cancel
 * every click by default, so items can't be taken out.
 */
package dev.drasatix.lphomes.managers;

import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;
import dev.drasatix.lphomes.LPHomes;
import dev.drasatix.lphomes.commands.HomesCommand;
import dev.drasatix.lphomes.configs.ConfirmGuiConfig;
import dev.drasatix.lphomes.configs.GuiConfig;
import dev.drasatix.lphomes.folia.FoliaManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class MenuManager {

    private final MessageManager messageManager;
    private final HomesManager homesManager;
    private final LPHomes plugin;

    public MenuManager(MessageManager messageManager, HomesManager homesManager, LPHomes plugin) {
        this.messageManager = messageManager;
        this.homesManager = homesManager;
        this.plugin = plugin;
    }

    /**
     * The load's callback may complete off the viewer's thread, so building is handed to
     * FoliaManager.runAtEntity for the viewer. Because exceptionally is chained after thenAccept,
     * a failure in the load or in scheduling is logged and no menu opens.
     */
    public void openHomeGui(Player viewer, OfflinePlayer target, GuiConfig guiConfig, ConfirmGuiConfig confirmGuiConfig) {
        UUID targetUuid = target.getUniqueId();

        homesManager.getHomesNamesAsync(targetUuid).thenAccept(homes -> FoliaManager.runAtEntity(viewer, () -> buildAndOpenHomeGui(viewer, targetUuid, homes, 0, guiConfig, confirmGuiConfig)))
                .exceptionally(ex -> {
                    plugin.getSLF4JLogger().error("Could not load the homes for the menu!", ex);
                    return null;
                });
    }

    /**
     * Template slots are gathered in the config map's iteration order, so two templates naming the
     * same slot add it twice. Example of the fallback: with 3 rows (27 slots) and static items on
     * 18 to 26, the home slots become 0 to 17.
     */
    private List<Integer> getHomeSlots(GuiConfig guiConfig) {

        List<Integer> homeSlots = new ArrayList<>();

        guiConfig.getItems().forEach((key, itemCfg) -> {
            if (itemCfg.getLeftClickActions().contains("teleport") || itemCfg.getRightClickActions().contains("teleport")) {
                // Slots beyond rows * 9 are skipped, as for static items.
                itemCfg.getParsedSlots().stream().filter(slot -> slot < guiConfig.getRows() * 9).forEach(homeSlots::add);
            }
        });

        // No explicit home slots configured: use every slot not taken by a static item
        if (homeSlots.isEmpty()) {
            Set<Integer> staticSlots = new HashSet<>();

            guiConfig.getItems().forEach((key, itemCfg) -> {
                if (!(itemCfg.getLeftClickActions().contains("teleport") || itemCfg.getRightClickActions().contains("teleport"))) {
                    staticSlots.addAll(itemCfg.getParsedSlots());
                }
            });

            int totalSlots = guiConfig.getRows() * 9;
            for (int i = 0; i < totalSlots; i++) {
                if (!staticSlots.contains(i)) {
                    homeSlots.add(i);
                }
            }
        }
        return homeSlots;
    }

    /**
     * The page size is the number of home slots, and the i-th home of the page goes to the i-th
     * slot. Example: 20 homes and 18 slots give ceil(20 / 18) = 2 pages, and page index 1 takes
     * homes 18 and 19.
     */
    private void buildAndOpenHomeGui(Player viewer, UUID targetUuid, List<String> homes, int currentPage, GuiConfig guiConfig, ConfirmGuiConfig confirmGuiConfig) {

        List<Integer> homeSlots = getHomeSlots(guiConfig);
        int itemsPerPage = homeSlots.size();
        // Forcing at least 1 keeps the page count division from dividing by zero.
        if (itemsPerPage == 0) itemsPerPage = 1;
        int maxPages = (int) Math.ceil((double) homes.size() / itemsPerPage);
        // With no homes the page count would be 0. It is raised to 1 so titles read page 1 of 1.
        if (maxPages == 0) maxPages = 1;

        // next-page is clamped to maxPages and prev-page to at least 1. Example: on page index 0
        // of 3 this gives current 1, next 2, prev 1, max 3.
        Map<String, String> placeholders = Map.of(
                "current-page", String.valueOf(currentPage + 1),
                "next-page", String.valueOf(Math.min(currentPage + 2, maxPages)),
                "prev-page", String.valueOf(Math.max(currentPage, 1)),
                "max-page", String.valueOf(maxPages)
        );

        // maxPages is reassigned above, so the click lambdas need this effectively final copy.
        int finalMaxPages = maxPages;

        final var formattedTitle = messageManager.replacePlaceholdersAndColors(guiConfig.getTitle(), placeholders);
        final var gui = Gui.gui()
                .title(formattedTitle)
                .rows(guiConfig.getRows())
                .create();

        gui.setDefaultClickAction(event -> event.setCancelled(true));

        int startIndex = currentPage * itemsPerPage;
        int endIndex = Math.min(startIndex + itemsPerPage, homes.size());

        // A page index past the end, or a negative one, yields an empty page instead of a subList
        // exception.
        final var pageHomes = startIndex < homes.size() && startIndex >= 0
                ? homes.subList(startIndex, endIndex)
                : Collections.<String>emptyList();

        // Every template reuses the same slot list, so with several templates the one visited last
        // in the map's order fills those slots.
        guiConfig.getItems().forEach((key, itemCfg) -> {
            if (itemCfg.getLeftClickActions().contains("teleport") || itemCfg.getRightClickActions().contains("teleport")) {
                for (int i = 0; i < pageHomes.size(); i++) {
                    final String homeName = pageHomes.get(i);
                    final int slot = homeSlots.get(i);

                    final GuiItem homeItem = ItemBuilder.from(itemCfg.parseItem(itemCfg.getMaterial()))
                            .setName(messageManager.replacePlaceholders(itemCfg.getName(), Map.of("home", homeName)))
                            .setLore(messageManager.replacePlaceholdersInLore(itemCfg.getLore(), Map.of("home", homeName)))
                            .model(itemCfg.getModelData())
                            .asGuiItem(event -> {
                                if (event.isLeftClick()) {
                                    handleHomeAction(viewer, targetUuid, itemCfg.getLeftClickActions(), homeName, guiConfig, confirmGuiConfig);
                                }
                                if (event.isRightClick()) {
                                    handleHomeAction(viewer, targetUuid, itemCfg.getRightClickActions(), homeName, guiConfig, confirmGuiConfig);
                                }
                            });
                    gui.setItem(slot, homeItem);
                }
            }
        });

        // Static items are placed after the homes, so a static item on a shared slot replaces the
        // home shown there.
        guiConfig.getItems().forEach((key, itemCfg) -> {
            if (!itemCfg.getLeftClickActions().contains("teleport") && !itemCfg.getRightClickActions().contains("teleport")) {
                final GuiItem staticItem = ItemBuilder.from(itemCfg.parseItem(itemCfg.getMaterial()))
                        .setName(messageManager.replacePlaceholders(itemCfg.getName(), placeholders))
                        .setLore(messageManager.replacePlaceholdersInLore(itemCfg.getLore(), placeholders))
                        .model(itemCfg.getModelData())
                        .asGuiItem(event -> {
                            if (event.isLeftClick()) {
                                // The loaded homes list is passed on, so paging rebuilds from this
                                // snapshot rather than loading again.
                                handleStaticAction(viewer, targetUuid, homes, currentPage, finalMaxPages, itemCfg.getLeftClickActions(), guiConfig, confirmGuiConfig);
                            }
                            if (event.isRightClick()) {
                                handleStaticAction(viewer, targetUuid, homes, currentPage, finalMaxPages, itemCfg.getRightClickActions(), guiConfig, confirmGuiConfig);
                            }
                        });
                for (int i : itemCfg.getParsedSlots()) {
                    if (i < guiConfig.getRows() * 9) gui.setItem(i, staticItem);
                }
            }
        });

        gui.open(viewer);
    }

    /**
     * The confirmation menu only knows the "home" placeholder. Unlike the main menu, its slots are
     * not limited to rows * 9.
     */
    private void openConfirmDeleteGui(Player viewer, UUID targetUuid, String homeName, GuiConfig mainGuiConfig, ConfirmGuiConfig confirmGuiConfig) {
        final var formattedTitle = messageManager.replacePlaceholdersAndColors(confirmGuiConfig.getTitle(), Map.of("home", homeName));
        final var gui = Gui.gui()
                .title(formattedTitle)
                .rows(confirmGuiConfig.getRows())
                .create();

        gui.setDefaultClickAction(event -> event.setCancelled(true));

        Map<String, String> placeholders = Map.of("home", homeName);

        confirmGuiConfig.getItems().forEach((key, itemCfg) -> {
            final GuiItem guiItem = ItemBuilder.from(itemCfg.parseItem(itemCfg.getMaterial()))
                    .setName(messageManager.replacePlaceholders(itemCfg.getName(), placeholders))
                    .setLore(messageManager.replacePlaceholdersInLore(itemCfg.getLore(), placeholders))
                    .model(itemCfg.getModelData())
                    .asGuiItem(event -> {
                        if (event.isLeftClick()) {
                            handleConfirmAction(viewer, targetUuid, itemCfg.getLeftClickActions(), homeName, mainGuiConfig, confirmGuiConfig);
                        }
                        if (event.isRightClick()) {
                            handleConfirmAction(viewer, targetUuid, itemCfg.getRightClickActions(), homeName, mainGuiConfig, confirmGuiConfig);
                        }
                    });

            for (int i : itemCfg.getParsedSlots()) {
                gui.setItem(i, guiItem);
            }
        });

        // Opening goes through the viewer's entity scheduler because a click handler may call this
        // method.
        FoliaManager.runAtEntity(viewer, () -> gui.open(viewer));
    }

    /**
     * Actions run in list order. The first recognised action returns, so any later ones are
     * ignored, and unknown strings are skipped.
     */
    private void handleHomeAction(Player viewer, UUID targetUuid, List<String> actions, String homeName, GuiConfig mainGuiConfig, ConfirmGuiConfig confirmGuiConfig) {
        if (actions == null) return;
        for (String action : actions) {
            switch (action.toLowerCase()) {
                case "teleport" -> {
                    // The menu closes before the permission check, so a denied viewer is left
                    // without the menu and only gets the message.
                    viewer.closeInventory();

                    // Viewing your own homes needs no extra permission. Another player's homes
                    // need homes.others.teleport.
                    if (!viewer.getUniqueId().equals(targetUuid) && !HomesCommand.hasPermission(viewer, "homes.others.teleport")) {
                        messageManager.sendMessageFromConfig(viewer, "no-perm");
                        return;
                    }

                    // The home is read asynchronously. If the viewer logs out meanwhile, the
                    // result is dropped before anything is scheduled on them.
                    homesManager.getHomeAsync(targetUuid, homeName).thenAccept(home -> {
                        if (!viewer.isOnline()) return;

                        FoliaManager.runAtEntity(viewer, () -> {
                            if (home == null) {
                                messageManager.sendMessageFromConfig(viewer, "usage.dont-exist", Map.of("name", homeName));
                                return;
                            }

                            // Config values are read at click time, so reloaded settings apply
                            // without reopening the menu. The safe location check defaults to
                            // true.
                            int cooldownSeconds = plugin.getConfig().getInt("teleport-time");
                            boolean safeLocationCheck = plugin.getConfig().getBoolean("check-for-safe-location", true);

                            // Admins and cooldown bypass holders teleport at once, with a delay of
                            // 0 seconds.
                            if (viewer.hasPermission("lphomes.admin") || viewer.hasPermission("lphomes.cooldown.bypass")) {
                                cooldownSeconds = 0;
                            }

                            homesManager.teleportPlayer(viewer, home.getLocation(), cooldownSeconds, safeLocationCheck);
                        });
                    }).exceptionally(ex -> {
                        plugin.getSLF4JLogger().error("Could not load the home " + homeName + "!", ex);
                        return null;
                    });
                    return;
                }
                case "delete" -> {

                    // Deleting another player's home needs homes.others.delete. The menu stays
                    // open when this check fails.
                    if (!viewer.getUniqueId().equals(targetUuid) && !HomesCommand.hasPermission(viewer, "homes.others.delete")) {
                        messageManager.sendMessageFromConfig(viewer, "no-perm");
                        return;
                    }

                    openConfirmDeleteGui(viewer, targetUuid, homeName, mainGuiConfig, confirmGuiConfig);
                    return;
                }
                case "close" -> {
                    viewer.closeInventory();
                    return;
                }
            }
        }
    }

    /**
     * Follows the same first-match rule as handleHomeAction. The delete result decides which
     * message is sent: a false result reports the home as missing.
     */
    private void handleConfirmAction(Player viewer, UUID targetUuid, List<String> actions, String homeName, GuiConfig mainGuiConfig, ConfirmGuiConfig confirmGuiConfig) {
        if (actions == null) return;
        for (String action : actions) {
            switch (action.toLowerCase()) {
                case "confirm_delete" -> {
                    viewer.closeInventory();
                    // The message is sent through the viewer's entity scheduler because the delete
                    // completes asynchronously.
                    homesManager.deleteHome(targetUuid, homeName).thenAccept(success -> FoliaManager.runAtEntity(viewer, () -> {
                        if (success) {
                            messageManager.sendMessageFromConfig(viewer, "cmd.deleted", Map.of("name", homeName));
                        } else {
                            messageManager.sendMessageFromConfig(viewer, "usage.dont-exist", Map.of("name", homeName));
                        }
                    }));
                    return;
                }
                case "cancel_delete" -> {
                    // Cancelling goes back through openHomeGui, which reloads the names, so the
                    // reopened menu starts at page 0 with fresh data.
                    OfflinePlayer offlineTarget = plugin.getServer().getOfflinePlayer(targetUuid);
                    openHomeGui(viewer, offlineTarget, mainGuiConfig, confirmGuiConfig);
                    return;
                }
                case "close" -> {
                    viewer.closeInventory();
                    return;
                }
            }
        }
    }

    /**
     * Page moves rebuild and reopen a new menu for the same target from the list captured when the
     * page was built.
     */
    private void handleStaticAction(Player viewer, UUID targetUuid, List<String> homes, int currentPage, int maxPages, List<String> actions, GuiConfig guiConfig, ConfirmGuiConfig confirmGuiConfig) {
        if (actions == null) return;
        for (String action : actions) {
            switch (action.toLowerCase()) {
                case "close" -> {
                    viewer.closeInventory();
                    return;
                }
                case "next_page" -> {
                    // Example: on page index 1 of 2, 1 + 1 < 2 is false, so the click does nothing
                    // and the menu stays on the last page.
                    int effectiveMax = (maxPages == 0) ? 1 : maxPages;
                    if (currentPage + 1 < effectiveMax) {
                        buildAndOpenHomeGui(viewer, targetUuid, homes, currentPage + 1, guiConfig, confirmGuiConfig);
                    }
                    return;
                }
                case "prev_page" -> {
                    // On the first page, a previous page click leaves the menu unchanged.
                    if (currentPage > 0) {
                        buildAndOpenHomeGui(viewer, targetUuid, homes, currentPage - 1, guiConfig, confirmGuiConfig);
                    }
                    return;
                }
            }
        }
    }
}
