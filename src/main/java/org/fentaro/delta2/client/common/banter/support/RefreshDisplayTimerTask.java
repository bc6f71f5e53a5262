package org.fentaro.delta2.client.common.banter.support;

import java.util.TimerTask;

/**
 * Timer task which asks the StatsMonitorBanter to refresh its display.
 */
class RefreshDisplayTimerTask extends TimerTask {
    private final StatsMonitorBanter myMonitor;

    public RefreshDisplayTimerTask(final StatsMonitorBanter monitor) {
        myMonitor = monitor;
    }


    public void run() {
        Thread.currentThread().setName("StatsMonitorBanter Refresh");
        myMonitor.refreshDisplay();
    }
}
