// Stand-in for the phone maker's push SDK (Xiaomi): no push service on this host, so registering
// keeps the app's id and key and no token ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static volatile String appId;
    private static volatile String appKey;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
