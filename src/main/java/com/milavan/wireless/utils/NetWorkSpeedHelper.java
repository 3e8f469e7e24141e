package com.milavan.wireless.utils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The app's download speed in KB/s, sampled once a second from the traffic counters once sampling
 * has started; 0 before the first sample or where the counters are unsupported.
 */
public class NetWorkSpeedHelper {

    private static final long INTERVAL_MS = 1000;

    private static volatile double speedKbps;
    private static long lastBytes = -1;
    private static long lastTime;
    private static Handler handler;

    public static synchronized void startShowNetSpeed() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("net-speed");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                sample();
                handler.postDelayed(this, INTERVAL_MS);
            }
        });
    }

    public static double getNetWorkSpeed() {
        return speedKbps;
    }

    private static void sample() {
        long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long now = System.currentTimeMillis();
        if (bytes == TrafficStats.UNSUPPORTED) {
            speedKbps = 0;
            return;
        }
        if (lastBytes >= 0 && now > lastTime) {
            speedKbps = (bytes - lastBytes) * 1000.0 / (now - lastTime) / 1024.0;
        }
        lastBytes = bytes;
        lastTime = now;
    }
}
