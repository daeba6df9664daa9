// Stand-in for the Paper server API (see README).
package io.papermc.paper.threadedregions.scheduler;

public interface ScheduledTask {

    void cancel();
}
