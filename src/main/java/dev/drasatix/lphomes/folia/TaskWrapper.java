/*
 * Holds the Paper scheduled task of one repeating run and exposes only cancelling it.
 */
package dev.drasatix.lphomes.folia;

import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class TaskWrapper {

    private final ScheduledTask task;

    public void cancel() {
        task.cancel();
    }

}
