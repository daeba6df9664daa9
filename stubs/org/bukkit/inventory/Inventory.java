// Stand-in for the Paper server API (see README).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

    int getSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack item);

    void clear();

    InventoryHolder getHolder();

    InventoryType getType();
}
