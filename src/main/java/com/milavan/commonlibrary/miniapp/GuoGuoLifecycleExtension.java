/*
 * Keeps a small JSON snapshot of the foreground mini app (appId, url, templateId, version) and
 * hands it to MotuCrashReporter, so a crash report records which mini app was showing. onCreate
 * registers the listener, and onResume fills in appId and url. onPause clears every key, including
 * templateId and version. When a crash is caught, the listener returns the live object under
 * "commonDatas".
 */
package com.milavan.commonlibrary.miniapp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.triver.point.CrashInfoPoint;
import com.alibaba.triver.point.TriverLifecyclePoint;

import java.util.HashMap;
import java.util.Map;

public class GuoGuoLifecycleExtension implements CrashInfoPoint, TriverLifecyclePoint {
    /**
     * Written by the lifecycle callbacks and read by the crash listener, with no locking between
     * them.
     */
    private JSONObject data = new JSONObject();
    private IUTCrashCaughtListener crashListener = new IUTCrashCaughtListener() {
        @Override
        public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
            Map<String, Object> commonDatas = new HashMap<String, Object>();
            // The object itself is returned rather than a copy, so the report shows whatever the
            // snapshot holds when the crash is caught.
            commonDatas.put("commonDatas", data);
            return commonDatas;
        }
    };

    @Override
    public void onStartApp(Context context, Uri uri, Bundle bundle) {
    }

    @Override
    public void onCreate() {
        MotuCrashReporter.getInstance().setCrashCaughtListener(crashListener);
    }

    @Override
    public void onResume(String appId, String url, Bundle bundle) {
        data.put("appId", appId);
        data.put("url", url);
    }

    @Override
    public void onPause(String appId, String url, Bundle bundle) {
        // Clears every key, so templateId and version stay gone until they are set again. A crash
        // between pause and the next resume reports an empty object.
        data.clear();
    }

    @Override
    public void onDestroy(String appId, String url, Bundle bundle) {
    }

    @Override
    public void onMoveBackground(String appId, String url, Bundle bundle) {
    }

    @Override
    public void onMoveForeground(String appId, String url, Bundle bundle) {
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void setTemplateId(String templateId) {
        data.put("templateId", templateId);
    }

    @Override
    public void setMiniVersion(String version) {
        data.put("version", version);

    }

}
