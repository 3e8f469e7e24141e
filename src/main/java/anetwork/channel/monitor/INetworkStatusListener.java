package anetwork.channel.monitor;

import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.monitor.speed.NetworkSpeed;

/**
 * Told by MonitorDelegate when the network status or the measured network quality changes.
 */
public interface INetworkStatusListener {
    void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status);

    void onNetworkQualityChanged(NetworkSpeed quality);
}
