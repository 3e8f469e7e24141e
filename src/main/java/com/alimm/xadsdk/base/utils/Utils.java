// Stand-in for the ad SDK's (com.alimm.xadsdk) helpers: the values of a bid that go with its tracking,
// the kind of network a request goes out on.
package com.alimm.xadsdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.Map;

public class Utils {

    public static void addBidInfoArgs(Map<String, String> args, BidInfo bidInfo) {
        if (args == null || bidInfo == null) {
            return;
        }
        if (bidInfo.getImpressionId() != null) {
            args.put("impid", bidInfo.getImpressionId());
        }
        args.put("template", String.valueOf(bidInfo.getTemplateId()));
        if (bidInfo.getExtend() != null) {
            args.putAll(bidInfo.getExtend());
        }
    }

    /** The active network: 1 Wi-Fi, 2 mobile, 0 none or another kind. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return 0;
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return network.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }
}
