/*
 * Default settings for a three-row confirmation menu: a title, a row count and named item
 * definitions, written with hyphenated keys through okaeri. The no-argument constructor fills in
 * three items: a background, a button with the confirm_delete action and a button with the
 * cancel_delete action.
 */
package dev.drasatix.lphomes.configs;

import eu.okaeri.configs.OkaeriConfig;
import eu.okaeri.configs.annotation.NameStrategy;
import eu.okaeri.configs.annotation.Names;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@Names(strategy = NameStrategy.HYPHEN_CASE)
public class ConfirmGuiConfig extends OkaeriConfig {

    private String title = "&4Smazat domov %home%?";
    private int rows = 3;
    /**
     * A LinkedHashMap keeps the entries in insertion order, so background, confirm-button and
     * cancel-button stay in that order.
     */
    private Map<String, GuiItemConfig> items = new LinkedHashMap<>();

    public ConfirmGuiConfig() {
        GuiItemConfig background = new GuiItemConfig();
        background.setMaterial("BLACK_STAINED_GLASS_PANE");
        background.setName(" ");
        // "0-26" covers all 27 slots of three 9-wide rows, so the confirm slots 10-12 and cancel
        // slots 14-16 also fall inside this range.
        background.setSlots(List.of("0-26"));
        background.setModelData(0);
        items.put("background", background);

        GuiItemConfig confirmButton = new GuiItemConfig();
        confirmButton.setMaterial("GREEN_STAINED_GLASS_PANE");
        confirmButton.setName("&a&l[ Confirm ]");
        // Slots 10-12 and 14-16 are on the middle row, and slot 13 separates them.
        confirmButton.setSlots(List.of("10", "11", "12"));
        confirmButton.setLeftClickActions(List.of("confirm_delete"));
        confirmButton.setModelData(0);
        items.put("confirm-button", confirmButton);

        GuiItemConfig cancelButton = new GuiItemConfig();
        cancelButton.setMaterial("RED_STAINED_GLASS_PANE");
        cancelButton.setName("&c&l[ Cancel ]");
        cancelButton.setSlots(List.of("14", "15", "16"));
        cancelButton.setLeftClickActions(List.of("cancel_delete"));
        cancelButton.setModelData(0);
        items.put("cancel-button", cancelButton);
    }
}
