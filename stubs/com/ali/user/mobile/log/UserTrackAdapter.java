// Stand-in for the account SDK's user-track helper (com.ali.user.mobile.log): hands the login
// pages' page names, clicks and events to the UT analytics stand-in (kept, nothing sent).
package com.ali.user.mobile.log;

import android.app.Activity;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Properties;

public class UserTrackAdapter {

    public static void updatePageName(Activity activity, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
    }

    public static void sendControlUT(String pageName, String controlName) {
        UTAnalytics.getInstance().getDefaultTracker().send(
                new UTHitBuilders.UTControlHitBuilder(pageName, controlName).build());
    }

    public static void sendUT(String eventName) {
        UTAnalytics.getInstance().getDefaultTracker().send(
                new UTHitBuilders.UTCustomHitBuilder(eventName).build());
    }

    public static void sendUT(String pageName, String eventName) {
        sendUT(pageName, eventName, null);
    }

    public static void sendUT(String pageName, String eventName, Properties properties) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        builder.setEventPage(pageName);
        if (properties != null) {
            for (String key : properties.stringPropertyNames()) {
                builder.setProperty(key, properties.getProperty(key));
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
