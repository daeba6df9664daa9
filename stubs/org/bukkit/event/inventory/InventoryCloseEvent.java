// Stand-in for the Paper server API (see README).
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/** Declared by triumph-gui's listeners; the stand-in never fires it. */
public class InventoryCloseEvent extends InventoryEvent {

    public InventoryCloseEvent(InventoryView view) {
        super(view);
    }
}
