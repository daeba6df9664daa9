// Stand-in for the Paper server (see README).
package org.bukkit.craftbukkit;

import io.papermc.paper.threadedregions.scheduler.AsyncScheduler;
import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler;
import io.papermc.paper.threadedregions.scheduler.RegionScheduler;
import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * One main thread that ticks 20 times a second and runs the global region, region and entity
 * tasks, delays and periods in ticks; async tasks run on other threads.
 */
public class CraftScheduler implements GlobalRegionScheduler, RegionScheduler, AsyncScheduler, EntityScheduler {

    final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(task -> daemon(task, "Server thread"));
    private final ExecutorService async = Executors.newCachedThreadPool(task -> daemon(task, "Async task"));
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private volatile long tick;

    CraftScheduler() {
        main.scheduleAtFixedRate(this::tick, 50, 50, TimeUnit.MILLISECONDS);
    }

    private static Thread daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }

    private void tick() {
        tick++;
        for (Task task : tasks) {
            if (!task.cancelled && task.next <= tick) {
                run(task);
                task.next += task.period;
            }
            if (task.cancelled || task.period == 0 && task.next <= tick) {
                tasks.remove(task);
            }
        }
    }

    private static void run(Task task) {
        try {
            task.body.accept(task);
        } catch (Throwable e) {
            Bukkit.getLogger().log(Level.SEVERE, "A task threw an exception", e);
        }
    }

    private ScheduledTask schedule(Consumer<ScheduledTask> body, long delay, long period) {
        Task task = new Task(body, tick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    void shutdown() {
        main.shutdownNow();
        async.shutdownNow();
    }

    @Override
    public void execute(Plugin plugin, Runnable run) {
        schedule(task -> run.run(), 1, 0);
    }

    @Override
    public ScheduledTask runAtFixedRate(Plugin plugin, Consumer<ScheduledTask> task, long initialDelayTicks, long periodTicks) {
        return schedule(task, initialDelayTicks, periodTicks);
    }

    @Override
    public void execute(Plugin plugin, Location location, Runnable run) {
        execute(plugin, run);
    }

    @Override
    public ScheduledTask run(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired) {
        // Ignores the retired callback and never returns null, unlike Paper, which gives null and
        // runs the retired callback once the entity has been removed.
        return schedule(task, 1, 0);
    }

    @Override
    public ScheduledTask runNow(Plugin plugin, Consumer<ScheduledTask> body) {
        Task task = new Task(body, 0, 0);
        async.execute(() -> run(task));
        return task;
    }

    private static final class Task implements ScheduledTask {

        private final Consumer<ScheduledTask> body;
        private final long period;
        private long next;
        private volatile boolean cancelled;

        private Task(Consumer<ScheduledTask> body, long next, long period) {
            this.body = body;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
