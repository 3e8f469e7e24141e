package com.velrinix.wrieless.advertisenment.api.service.util;

import com.velrinix.wrieless.advertisenment.api.service.adapter.UserTraceService;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.impl.Configuration;

import java.util.HashMap;

/**
 * The ad engine's tracking events, sent through the tracker the app configured; nothing is sent
 * before the app has configured one.
 */
public class UTUtils {

    public static void sendExposeEvent(String page, String name, HashMap<String, String> args) {
        UserTraceService tracker = tracker();
        if (tracker != null) {
            tracker.show(page, name, args);
        }
    }

    public static void sendClickEvent(String page, String name, HashMap<String, String> args) {
        UserTraceService tracker = tracker();
        if (tracker != null) {
            tracker.click(page, name, args);
        }
    }

    private static UserTraceService tracker() {
        Configuration configuration = AdEngine.getInstance().getConfiguration();
        return configuration == null ? null : configuration.getUserTrace();
    }
}
