// Stand-in for the phone maker's push SDK (OPPO/Heytap): no push service on this host; it keeps
// the app's key and callback, and the service never answers.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static volatile boolean debug;
    private static volatile String appKey;
    private static volatile ICallBackResultService callback;

    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
    }

    public static void register(Context context, String key, String secret, ICallBackResultService resultService) {
        appKey = key;
        callback = resultService;
    }
}
