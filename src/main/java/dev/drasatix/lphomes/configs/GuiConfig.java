/*
 * Default settings for a paged six-row menu: a title with current-page and max-page placeholders,
 * a row count and named item definitions kept in insertion order. The constructor adds five
 * defaults: a border, a template entry that carries the %home% token, and three buttons for the
 * bottom row.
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
public class GuiConfig extends OkaeriConfig {

    private String title = "&8Your Homes (Page %current-page%/%max-page%)";
    /**
     * Six rows give 54 slots, indexes 0 to 53, and the slot strings below assume that size.
     */
    private int rows = 6;
    private Map<String, GuiItemConfig> items = new LinkedHashMap<>();

    public GuiConfig() {
        GuiItemConfig background = new GuiItemConfig();
        background.setMaterial("GRAY_STAINED_GLASS_PANE");
        background.setName(" ");
        // "0-8" is the top row and "45-53" the bottom row, so the buttons at 48, 49 and 50 also
        // fall inside the bottom background range.
        background.setSlots(List.of("0-8", "45-53"));
        background.setModelData(0);
        items.put("background", background);

        // The template sets no slots, so its getParsedSlots result is empty. It is the only
        // default item with both a left-click and a right-click action.
        GuiItemConfig homeTemplate = new GuiItemConfig();
        homeTemplate.setMaterial("CYAN_BED");
        homeTemplate.setName("&b&lHome: &f%home%");
        homeTemplate.setLore(List.of("&aLeft click for Teleport.", "&cRight click for delete."));
        homeTemplate.setLeftClickActions(List.of("teleport"));
        homeTemplate.setRightClickActions(List.of("delete"));
        homeTemplate.setModelData(0);
        items.put("home-template", homeTemplate);

        GuiItemConfig prevPage = new GuiItemConfig();
        prevPage.setMaterial("ARROW");
        prevPage.setName("&a&l<- Previous page");
        // Slot 48 is just left of the bottom row's centre, 49 (45 + 4), where the close button
        // sits; the next-page button takes 50 on the right.
        prevPage.setSlots(List.of("48"));
        prevPage.setLeftClickActions(List.of("prev_page"));
        prevPage.setModelData(0);
        items.put("previous-page-button", prevPage);

        GuiItemConfig nextPage = new GuiItemConfig();
        nextPage.setMaterial("ARROW");
        nextPage.setName("&a&lNext page ->");
        nextPage.setSlots(List.of("50"));
        nextPage.setLeftClickActions(List.of("next_page"));
        nextPage.setModelData(0);
        items.put("next-page-button", nextPage);



        GuiItemConfig closeMenu = new GuiItemConfig();
        closeMenu.setMaterial("BARRIER");
        closeMenu.setName("&c&lClose menu");
        closeMenu.setSlots(List.of("49"));
        closeMenu.setLeftClickActions(List.of("close"));
        closeMenu.setModelData(0);
        items.put("close-button", closeMenu);
    }
}
