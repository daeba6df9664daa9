// Stand-in for the Paper server API (see README).
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A left or right click on a slot of the menu at the top of the view. */
public class InventoryClickEvent extends InventoryEvent {

    private final int slot;
    private final boolean rightClick;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int slot, boolean rightClick) {
        super(view);
        this.slot = slot;
        this.rightClick = rightClick;
    }

    public int getSlot() {
        return slot;
    }

    public Inventory getClickedInventory() {
        return getInventory();
    }

    public ItemStack getCurrentItem() {
        return getInventory().getItem(slot);
    }

    public InventoryAction getAction() {
        return rightClick ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
    }

    public boolean isLeftClick() {
        return !rightClick;
    }

    public boolean isRightClick() {
        return rightClick;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setResult(Result result) {
        cancelled = result == Result.DENY;
    }
}
