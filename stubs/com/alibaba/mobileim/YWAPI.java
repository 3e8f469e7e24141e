// Stand-in for the IM SDK's entry point (com.alibaba.mobileim): set-up is local and finishes at
// once; an IM core is made per account and kept.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YWAPI {

    public interface IYWSDKInitCallback {
        void onSDKInitFinish();
    }

    private static final Map<String, YWIMCore> CORES = new ConcurrentHashMap<>();
    private static volatile Application application;

    public static void asyncAliInit(Application app, int appId, String appKey, String prefix, IYWSDKInitCallback callback) {
        application = app;
        if (callback != null) {
            callback.onSDKInitFinish();
        }
    }

    public static YWIMCore createIMCore(String userId, String appKey) {
        String key = userId + "@" + appKey;
        YWIMCore core = CORES.get(key);
        if (core == null) {
            core = new YWIMCore(userId, appKey);
            CORES.put(key, core);
        }
        currentCore = core;
        return core;
    }

    private static volatile YWIMCore currentCore;

    /** The IM session created last (the logged-in account's), or null before any. */
    public static YWIMCore getCurrentIMCore() {
        return currentCore;
    }
}
