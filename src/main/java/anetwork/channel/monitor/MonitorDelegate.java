/*
 * Process-wide singleton that sends network status and quality events to registered listeners,
 * forwards start, stop, config and speed queries to the SpeedMeter singleton, and folds each
 * request's statistics into one of two static NetworkQuality accumulators chosen by connection
 * type. init must run first because it creates the SpeedMeter, whose constructor registers itself
 * here as a listener. Until then start, stop and setMonitorConfig do nothing and getNetworkSpeed
 * reports Fast.
 */
package anetwork.channel.monitor;

import android.content.Context;

import anetwork.channel.entity.ConnTypeEnum;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.monitor.speed.NetworkSpeed;
import anetwork.channel.monitor.speed.SpeedMeter;
import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorDelegate {

    /**
     * Copy-on-write storage means the notify loops walk a snapshot, so a listener can add or
     * remove listeners during its callback without a ConcurrentModificationException.
     */
    private List<INetworkStatusListener> listeners = new CopyOnWriteArrayList<INetworkStatusListener>();
    private Context mContext;
    private static MonitorDelegate mDelegate;

    /**
     * Static, so every caller sees the same HTTP totals whichever instance reports.
     */
    private static NetworkQuality mHttpNetwork = new NetworkQuality(ConnTypeEnum.HTTP);

    private static NetworkQuality mSpdyNetwork = new NetworkQuality(ConnTypeEnum.SPDY);

    /**
     * initSpeedMeter only builds the meter on the first call, so a later init replaces mContext
     * but keeps the original meter.
     */
    public void init (Context context) {
    	mContext = context;
        SpeedMeter.initSpeedMeter(mContext);
    }

    private MonitorDelegate() {}

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized MonitorDelegate getInstance() {
        if (mDelegate == null) {
            mDelegate = new MonitorDelegate();
        }
        return mDelegate;
    }

    public void start() {
        SpeedMeter sm = SpeedMeter.getInstance();
        if (sm != null) {
            sm.startNetworkMeter();
        }
    }

    public void stop() {
        SpeedMeter sm = SpeedMeter.getInstance();
        if (sm != null) {
            sm.stopNetworkMeter();
        }
    }

    public int getNetworkSpeed() {

        // Fast is the answer whenever the meter has not been created yet.
        int networkSpeed = NetworkSpeed.Fast.getCode();

        SpeedMeter sm = SpeedMeter.getInstance();

        if (sm != null) {
            networkSpeed = sm.getNetworkSpeed().getCode();
        }

        return networkSpeed;
    }

    public void setMonitorConfig(Map<String, String> configs) {
        SpeedMeter sm = SpeedMeter.getInstance();
        if (sm != null) {
            sm.applyParameterFromConfig(configs);
        }
    }

    public void setCheckInterval(int time) {
    }


    public void addListener(INetworkStatusListener listener) {
        // Nulls are ignored, but duplicates are not, so a listener added twice is notified twice
        // and needs two removals.
        if (listener != null) {
            listeners.add(listener);
        }
    }


    public void removeListener(INetworkStatusListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status) {
        for (INetworkStatusListener listener : listeners) {
            listener.onNetworkStatusChanged(status);
        }
    }

    public void notifyNetworkQualityChanged(NetworkSpeed quality) {
        for (INetworkStatusListener listener : listeners) {
            listener.onNetworkQualityChanged(quality);
        }
    }

    public static NetworkQuality getNetworkQuality(ConnTypeEnum type) {
        // Any type other than HTTP, including null, maps to the SPDY accumulator.
        return ConnTypeEnum.HTTP == type ? mHttpNetwork : mSpdyNetwork;
    }

    public void report (StatisticData stat) {
        if (stat != null) {
            // stat.connType picks the accumulator, so a null type counts toward SPDY.
            NetworkQuality nq = getNetworkQuality(stat.connType);
            nq.update(stat);
        }
    }

}
