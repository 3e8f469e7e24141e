package com.milavan.wireless.cnprefetch.monitor;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the prefetch step durations a page collected (PrefetchPerformance) to the schedule's
 * monitor once per page: report() and commitStatistics() send them, flush() sends and empties them,
 * reset() drops them unsent.
 */
public class PrefetchMonitor {

    private static final PrefetchMonitor INSTANCE = new PrefetchMonitor();

    public static PrefetchMonitor getInstance() {
        return INSTANCE;
    }

    public void report() {
        Map<String, Long> durations = new HashMap<>(PrefetchPerformance.getInstance().getDurations());
        if (!durations.isEmpty()) {
            TScheduleMonitor.getInstance().alarm_commitSuccess("cn_prefetch", "prefetch_performance", JSON.toJSONString(durations));
        }
    }

    public void commitStatistics() {
        report();
    }

    public void flush() {
        report();
        reset();
    }

    public void reset() {
        PrefetchPerformance.getInstance().clear();
    }
}
