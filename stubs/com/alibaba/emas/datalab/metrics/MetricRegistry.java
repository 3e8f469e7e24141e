// Stand-in for the maker's datalab SDK (com.alibaba.emas.datalab): the listeners of committed
// metrics. No datalab service is here, so none is registered.
package com.alibaba.emas.datalab.metrics;

import com.alibaba.emas.datalab.metrics.listener.DatalabMetricListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MetricRegistry {
    private static final MetricRegistry INSTANCE = new MetricRegistry();

    private final List<DatalabMetricListener> listeners = new CopyOnWriteArrayList<DatalabMetricListener>();

    public static MetricRegistry getInstance() {
        return INSTANCE;
    }

    public List<DatalabMetricListener> getListeners() {
        return listeners;
    }
}
