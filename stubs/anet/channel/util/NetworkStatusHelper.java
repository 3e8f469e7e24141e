// Stand-in for the maker's network SDK (anet.channel.util.NetworkStatusHelper): whether the
// device has a connected network, read from Android's ConnectivityManager with the context the
// app gave NetworkSdkSetting.init.
package anet.channel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anetwork.channel.http.NetworkSdkSetting;

public class NetworkStatusHelper {

    public static boolean isConnected() {
        Context context = NetworkSdkSetting.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
