// Stand-in for the Paper server API (see README).
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;

public interface Entity {

    UUID getUniqueId();

    Location getLocation();

    CompletableFuture<Boolean> teleportAsync(Location location);

    EntityScheduler getScheduler();
}
