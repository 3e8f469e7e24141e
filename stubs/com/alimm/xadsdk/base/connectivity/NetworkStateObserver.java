// Stand-in for the ad SDK's network observer: no device here; it keeps the network type it is
// given (-1 none, 0 mobile, 1 wifi; none until set, so the ad SDK answers no fill) and tells its listeners.
package com.alimm.xadsdk.base.connectivity;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateObserver {
    private static final NetworkStateObserver sInstance = new NetworkStateObserver();

    private final List<NetworkChangeListener> mListeners = new ArrayList<>();
    private volatile int mNetworkType = -1;

    public interface NetworkChangeListener {
        void onNetworkChanged(int type);
    }

    public static NetworkStateObserver getInstance() {
        return sInstance;
    }

    public void setNetworkType(int type) {
        List<NetworkChangeListener> listeners;
        synchronized (mListeners) {
            mNetworkType = type;
            listeners = new ArrayList<>(mListeners);
        }
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(type);
        }
    }

    public void addListener(NetworkChangeListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
        listener.onNetworkChanged(mNetworkType);
    }

    public void removeListener(NetworkChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public boolean isConnected() {
        return mNetworkType != -1;
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }

    public boolean isWifiConnected() {
        return mNetworkType == 1;
    }
}
