// Stand-in for the Paper server API (see README).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER, DISPENSER, HOPPER, WORKBENCH, BREWING
}
