package com.milavan.wireless.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.event.NetworkChangeEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * After consent, the application registers NetworkChangeReceiver for the platform's connectivity broadcast; it
 * posts a reachability notification when the network comes or goes, and a network-change event
 * whenever the connected network is Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    public static class Events {
        final List<String> seen = new ArrayList<>();

        public void onEvent(NotificationCenterEvent event) {
            seen.add(event.eventName);
        }

        public void onEvent(NetworkChangeEvent event) {
            seen.add("wifi");
        }
    }

    @After
    public void stopTheApp() {
        StartedApp.stop();
    }

    @Test
    public void connectivityBroadcastPostsReachabilityOnlyOnChanges() {
        // A launch after consent: the application registers the receiver in its start.
        MilavanApplication app = StartedApp.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            for (NetworkInfo network : cm.getAllNetworkInfo()) {
                shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
            }
            broadcast(app);
            broadcast(app);
            assertEquals("[kReachabilityChangedNotification]", events.seen.toString());

            events.seen.clear();
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            broadcast(app);
            assertEquals("[wifi, kReachabilityChangedNotification]", events.seen.toString());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    private void broadcast(MilavanApplication app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
