/*
 * Static relays that pass show and click tracking events, each with a category, tracking URL and
 * string map, to the user-trace handler held in AdEngine's configuration.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.HashMap;

public class UserTraceHelper {
    public static transient volatile IpChange $ipChange;

    public static void show2(String category, String trackUrl, HashMap<String, String> value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The static method sends the hook only its three arguments, with no instance.
            ipChange.ipc$dispatch("ab0b8616", new Object[]{category, trackUrl, value});
            return;
        }
        // The event is dropped without notice when there is no configuration or no user-trace
        // handler.
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getUserTrace() != null) {
            AdEngine.getInstance().getConfiguration().getUserTrace().show(category, trackUrl, value);
        }
    }

    public static void click2(String category, String trackUrl, HashMap<String, String> value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b10f5175", new Object[]{category, trackUrl, value});
            return;
        }
        // Same guard as show2: without a handler the click is not recorded.
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getUserTrace() != null) {
            AdEngine.getInstance().getConfiguration().getUserTrace().click(category, trackUrl, value);
        }
    }
}
