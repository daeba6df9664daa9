/*
 * Routes tasks to Paper's async, global region, region and entity schedulers, all under one plugin
 * held in a static field. register must run before any run method, since each of them passes that
 * plugin to its scheduler.
 */
package dev.drasatix.lphomes.folia;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

/**
 * Hands tasks to Paper's async, global region, region and entity schedulers, which run on Paper
 * and on Folia alike.
 */
public final class FoliaManager {

    @Getter
    private static Plugin plugin;

    private FoliaManager() {
    }

    public static void register(Plugin plugin) {
        FoliaManager.plugin = plugin;
    }

    public static void runAsync(Runnable task) {
        Bukkit.getAsyncScheduler().runNow(plugin, scheduled -> task.run());
    }

    public static void runGlobal(Runnable task) {
        Bukkit.getGlobalRegionScheduler().execute(plugin, task);
    }

    public static void runAtEntity(Entity entity, Runnable task) {
        // The null retired callback means nothing runs in place of the task if the entity is
        // removed first.
        entity.getScheduler().run(plugin, scheduled -> task.run(), null);
    }

    public static void runAtLocation(Location location, Runnable task) {
        Bukkit.getRegionScheduler().execute(plugin, location, task);
    }

}
