package com.milavan.minisdk.temp;

import android.app.Activity;

import java.util.HashMap;

/**
 * A plug-in the app offers mini apps through the bridge: it is made for a call, asked to handle it,
 * and kept until the bridge extension is finalized.
 */
public interface MiniPlugin {

    void onInitialized();

    /** True when this plug-in takes the call; it then answers through the callback. */
    boolean handleEvent(Activity activity, HashMap<String, Object> params, PluginCallback callback);

    void onFinalized();
}
