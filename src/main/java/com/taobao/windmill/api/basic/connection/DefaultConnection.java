package com.taobao.windmill.api.basic.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The device's connection from Android's connectivity service: its type in the Network
 * Information words (wifi, cellular, ethernet, bluetooth, none, unknown), its downlink bandwidth
 * in Mbit/s, and a change broadcast handed to the listeners.
 */
public class DefaultConnection implements IConnection {

    private final Context mContext;

    public DefaultConnection(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Nullable
    private NetworkCapabilities capabilities() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    @NonNull
    @Override
    public String getType() {
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "bluetooth";
        }
        return "unknown";
    }

    @Override
    public double getDownlinkMax() {
        NetworkCapabilities caps = capabilities();
        return caps == null ? 0 : caps.getLinkDownstreamBandwidthKbps() / 1000.0;
    }

    @Override
    public void addListener(@Nullable final ConnectionListener connectionListener) {
        if (connectionListener == null) {
            return;
        }
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectionListener.onChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
