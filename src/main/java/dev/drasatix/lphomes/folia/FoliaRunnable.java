package dev.drasatix.lphomes.folia;

import org.bukkit.Bukkit;

/**
 * A repeating task on the global region scheduler. Each run gets the wrapper of its own task, so
 * it can cancel itself.
 */
public abstract class FoliaRunnable {

    public abstract void run(TaskWrapper task);

    /**
     * Delay and period are in ticks.
     */
    public void runTaskTimerGlobal(long delay, long period) {
        Bukkit.getGlobalRegionScheduler().runAtFixedRate(FoliaManager.getPlugin(), scheduled -> run(new TaskWrapper(scheduled)), delay, period);
    }

}
