// Stand-in for the maker's network quality monitor (anetwork.channel.monitor.Monitor): keeps the
// listeners the app adds and hands them the speed grades the SDK's speed meter reports; keeps the
// last network status reported.
package anetwork.channel.monitor;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.QualityChangeFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Monitor {
    private static final Map<INetworkQualityChangeListener, QualityChangeFilter> LISTENERS = new ConcurrentHashMap<>();

    private static volatile Object networkStatus;

    public static void NotifyNetworkQualityChanged(anetwork.channel.monitor.speed.NetworkSpeed speed) {
        if (speed == null) {
            return;
        }
        anet.channel.monitor.NetworkSpeed grade = speed == anetwork.channel.monitor.speed.NetworkSpeed.Slow
                ? anet.channel.monitor.NetworkSpeed.Slow : anet.channel.monitor.NetworkSpeed.Fast;
        for (INetworkQualityChangeListener listener : LISTENERS.keySet()) {
            listener.onNetworkQualityChanged(grade);
        }
    }

    public static void NotifyNetworkStatusChanged(Object status) {
        networkStatus = status;
    }

    public static void addListener(INetworkQualityChangeListener listener, QualityChangeFilter filter) {
        if (listener != null) {
            LISTENERS.put(listener, filter == null ? new QualityChangeFilter() : filter);
        }
    }
}
