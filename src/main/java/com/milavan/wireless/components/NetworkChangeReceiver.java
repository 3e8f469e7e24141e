/*
 * Singleton receiver that tracks whether any network is connected and acts only when that answer
 * changes. Each broadcast scans all networks, stops at the first connected one, and posts a
 * NetworkChangeEvent if that one is Wi-Fi. On a change it flips its stored state, posts the
 * reachability NotificationCenterEvent and, when the network came back, may start push
 * registration.
 */
package com.milavan.wireless.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.NetworkChangeEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import de.greenrobot.event.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static NetworkChangeReceiver instance = new NetworkChangeReceiver();

    /**
     * Starts true, so a first broadcast that finds a network reports no change, while one that
     * finds none does.
     */
    private boolean wasConnected = true;

    private final String reachabilityNotification = "kReachabilityChangedNotification";

    public static NetworkChangeReceiver getInstance() {
        return instance;
    }

    private NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = null;
        try {
            // Uses the application context, not the received one; a null service or any exception
            // here ends the broadcast silently.
            connectivityManager = (ConnectivityManager) MilavanApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
        } catch (Exception ex) {
            return;
        }

        boolean isConnected = false;
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo nInfo : info) {
                if (nInfo != null && nInfo.isConnected()) {
                    // The loop stops at the first connected entry, so a connected Wi-Fi listed
                    // after another connected network posts no event. The Wi-Fi event is posted on
                    // every such broadcast, whether or not the state changed.
                    if (nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        EventBus.getDefault().post(new NetworkChangeEvent());
                    }
                    isConnected = true;
                    break;
                }
            }
        }

        // Same as isConnected != wasConnected; flipping the flag leaves wasConnected equal to
        // isConnected afterwards.
        if ((isConnected && !wasConnected) || (!isConnected && wasConnected)) {
            wasConnected = !wasConnected;
            EventBus.getDefault().post(new NotificationCenterEvent(reachabilityNotification));
            registerAgoo(isConnected);
        }


    }

    private void registerAgoo(boolean isConnected) {
        // Registers only with privacy agreed, a network present and no earlier successful
        // registration; the callbacks only log, and a thrown exception is logged, not rethrown.
        if (SharedPreUtils.hasPrivacyAgreed() && isConnected &&
            !TaobaoRegister.isRegisterSuccess()) {
            try {
                TaobaoRegister.register(MilavanApplication.getInstance(),
                        AppUtils.getAppkey(MilavanApplication.getInstance().getStage()),
                        null, AppUtils.getTTID(MilavanApplication.getInstance()), new IRegister() {
                            @Override
                            public void onSuccess(String s) {
                                MilavanLog.i("TaobaoRegister", "NetworkChangeReceiver success  " + s);
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                MilavanLog.i("TaobaoRegister", "NetworkChangeReceiver fail  s: " + s + " s1:" + s1);
                            }
                        });
            } catch (Exception e) {
                MilavanLog.e("NetworkChangeReceiver", e.getMessage());
            }
        }

    }
}
