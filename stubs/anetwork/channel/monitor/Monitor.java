// Stand-in for the maker's network quality monitor (anetwork.channel.monitor.Monitor): keeps the
// listeners the app adds; no speed is measured here, so none is called.
package anetwork.channel.monitor;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.QualityChangeFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Monitor {
    private static final Map<INetworkQualityChangeListener, QualityChangeFilter> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(INetworkQualityChangeListener listener, QualityChangeFilter filter) {
        if (listener != null) {
            LISTENERS.put(listener, filter == null ? new QualityChangeFilter() : filter);
        }
    }
}
