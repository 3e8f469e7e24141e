// Stand-in for the share SDK (com.ut.share): keeps the app keys the app registers per platform.
package com.ut.share;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareAppRegister {
    private static final Map<SharePlatform, Map<String, String>> KEYS = new ConcurrentHashMap<>();

    public static void a(SharePlatform platform, Map<String, String> keys) {
        if (platform != null && keys != null) {
            KEYS.put(platform, new HashMap<String, String>(keys));
        }
    }
}
