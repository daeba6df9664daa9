// Stand-in for the Paper server (see README).
package org.bukkit.craftbukkit;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachmentInfo;

/** A player typed at the console; what the player is shown is printed as [NAME] text. */
public class CraftPlayer implements Player {

    private final Main server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> granted = ConcurrentHashMap.newKeySet();
    volatile boolean online;
    volatile boolean played;
    volatile boolean op;
    volatile Location location;
    volatile InventoryView view;

    CraftPlayer(Main server, String name) {
        this.server = server;
        this.name = name;
        // As an offline-mode server does, so a name keeps its id across restarts.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    void grant(String node) {
        granted.add(node);
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean hasPlayedBefore() {
        return played;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /** An operator has every node; others the nodes granted, else the node's default in plugin.yml. */
    @Override
    public boolean hasPermission(String node) {
        // An operator passes every check here, unlike Bukkit, where an operator lacks nodes whose
        // default is false.
        return op || granted.contains(node) || "true".equals(String.valueOf(server.permissionDefault(node)));
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return granted.stream().map(PermissionAttachmentInfo::new).collect(Collectors.toSet());
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public CompletableFuture<Boolean> teleportAsync(Location destination) {
        location = destination.clone();
        server.print(name, "teleported to " + destination.getX() + " " + destination.getY() + " " + destination.getZ());
        // Always succeeds and fires no PlayerTeleportEvent, unlike Paper's teleportAsync.
        return CompletableFuture.completedFuture(true);
    }

    @Override
    public EntityScheduler getScheduler() {
        return server.getScheduler();
    }

    @Override
    public boolean isSleeping() {
        // A fixed false: nobody sleeps in this stub.
        return false;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory, this);
        server.print(name, "menu: " + ((CraftInventory) inventory).getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                server.print(name, "  " + slot + ": " + item.getType() + " '" + item.getItemMeta().getDisplayName() + "'");
            }
        }
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != null) {
            // Fires no InventoryCloseEvent, unlike Bukkit's closeInventory.
            view = null;
            server.print(name, "menu closed");
        }
    }
}
