// Stand-in for the phone maker's push SDK (vivo): no push service on this host; it keeps whether
// the app initialized it and asked to turn push on, and never answers.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;
    private boolean initialized;
    private IPushActionListener turnOnListener;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        turnOnListener = listener;
    }

    /** The registration id the push service gave this device: none, as it never answers. */
    public String getRegId() {
        return null;
    }
}
