// Stand-in for the maker's number-auth SDK: keeps one request of a kind from
// following another too soon. A lock lasts a minute, or until unlock.
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestThrottle {
    private static final long LOCK_MS = 60 * 1000;
    private static volatile RequestThrottle instance;
    private final Map<Integer, Long> locks = new ConcurrentHashMap<>();

    public static RequestThrottle getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestThrottle.class) {
                if (instance == null) {
                    instance = new RequestThrottle();
                }
            }
        }
        return instance;
    }

    public boolean isLocked(int type) {
        Long time = locks.get(type);
        return time != null && System.currentTimeMillis() - time < LOCK_MS;
    }

    public void lock(int type) {
        locks.put(type, System.currentTimeMillis());
    }

    public void unlock() {
        locks.clear();
    }
}
