package com.huawei.hms.panorama.local;

import android.util.Log;

/**
 * Stand-in for the usage report of an analytics service, which the project does not hold: it only
 * logs the event's name; nothing is sent.
 */
public class StatisticsReporter {
    private final String event;

    public StatisticsReporter(String event) {
        this.event = event;
    }

    public void report() {
        Log.i("StatisticsReporter", event);
    }
}
