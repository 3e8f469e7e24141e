// Stand-in for the phone maker's push SDK (Honor): no push service on this host; it keeps whether
// the app initialized it.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private boolean initialized;
    private boolean autoInitEnabled;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        initialized = true;
        autoInitEnabled = autoInit;
    }
}
