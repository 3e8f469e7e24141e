// Stand-in for the Tencent YLH (GDT) ad SDK: no ad server here, so every load answers no fill.
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

/**
 * Initialises and starts at once. The manager gives no SDK info and no buyer id, as there is no
 * server to bid against.
 */
public class GDTAdSdk {
    private static volatile GDTAdManager manager;
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static class GDTAdManager {
        public String getSDKInfo(String posId) {
            return null;
        }

        public String getBuyerId(Map<String, Object> params) {
            return null;
        }
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
        manager = new GDTAdManager();
    }

    public static void start(OnStartListener listener) {
        if (manager == null) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
            return;
        }
        listener.onStartSuccess();
    }

    public static GDTAdManager getGDTAdManger() {
        return manager;
    }
}
