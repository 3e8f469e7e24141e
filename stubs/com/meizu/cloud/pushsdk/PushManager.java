// Stand-in for the phone maker's push SDK (Meizu): no push service on this host; registering keeps
// the app's id and key.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    private static volatile String appId;
    private static volatile String appKey;

    public static void register(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
