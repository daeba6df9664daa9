/*
 * Describes one menu item: a material text, display name, model data, lore, slot strings, and
 * left-click and right-click action names. getParsedSlots turns the slot strings into integer
 * indexes. parseItem builds an ItemStack from text that is either a material name or a skin URL,
 * and passes URLs to createSkull.
 */
package dev.drasatix.lphomes.configs;

import eu.okaeri.configs.OkaeriConfig;
import eu.okaeri.configs.annotation.NameStrategy;
import eu.okaeri.configs.annotation.Names;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;
import org.jetbrains.annotations.NotNull;

/**
 * The generated all-argument constructor takes the seven fields in declaration order, from
 * material to leftClickActions.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@Names(strategy = NameStrategy.HYPHEN_CASE)
@AllArgsConstructor
@NoArgsConstructor
public class GuiItemConfig extends OkaeriConfig {

    private String material = "STONE";
    private String name = "Name";
    private int modelData = 0;
    private List<String> lore = new ArrayList<>();
    private List<String> slots = new ArrayList<>();

    private List<String> rightClickActions = new ArrayList<>();
    private List<String> leftClickActions = new ArrayList<>();


    // Expands entries such as "0-8" into every slot of the range; invalid entries are skipped
    public Set<Integer> getParsedSlots() {
        // A HashSet merges overlaps such as "3" alongside "0-8" and keeps no particular order.
        Set<Integer> parsedSlots = new HashSet<>();

        for (String entry : this.slots) {
            // Any dash routes the entry here. For "-3", the split gives an empty first part, that
            // parse fails, and the whole entry is skipped.
            if (entry.contains("-")) {
                String[] split = entry.split("-");
                try {
                    int start = Integer.parseInt(split[0]);
                    int end = Integer.parseInt(split[1]);
                    // The bounds are ordered first, so "8-0" yields the same slots 0 to 8 as
                    // "0-8".
                    for (int i = Math.min(start, end); i <= Math.max(start, end); i++) {
                        parsedSlots.add(i);
                    }
                } catch (NumberFormatException ignored) {
                }
            } else {
                try {
                    // parseInt does not trim, so an entry such as " 10" throws and is dropped.
                    parsedSlots.add(Integer.parseInt(entry));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return parsedSlots;
    }

    // URLs become textured player heads, anything else is read as a material name
    public ItemStack parseItem(@NotNull String input) {
        String cleanedInput = input.trim();
        String lowerInput = cleanedInput.toLowerCase();

        // Only the scheme check uses the lower-cased copy; the URL is passed on in its original
        // casing.
        if (lowerInput.startsWith("http://") || lowerInput.startsWith("https://")) {
            return createSkull(cleanedInput);
        }

        try {
            // Upper-casing lets "cyan_bed" match CYAN_BED. An unknown name is logged and replaced
            // by STONE instead of failing.
            Material material = Material.valueOf(cleanedInput.toUpperCase());
            return new ItemStack(material);
        } catch (IllegalArgumentException ignored) {
            Bukkit.getLogger().warning("[KetchupHomes] Invalid material name in config: " + cleanedInput);
            return new ItemStack(Material.STONE);
        }
    }

    private ItemStack createSkull(String url) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();

        // Without meta there is nothing to texture, so a plain player head is returned.
        if (meta == null) return item;

        try {
            // nameUUIDFromBytes is deterministic, so the same URL always gives the same profile
            // id.
            UUID id = UUID.nameUUIDFromBytes(url.getBytes());
            PlayerProfile profile = Bukkit.createPlayerProfile(id);
            PlayerTextures textures = profile.getTextures();
            textures.setSkin(URI.create(url).toURL());
            profile.setTextures(textures);
            meta.setOwnerProfile(profile);
        } catch (Exception e) {
            Bukkit.getLogger().warning("Something went wrong with this url: " + url);
        }

        item.setItemMeta(meta);
        return item;
    }
}
