package com.milavan.commonlibrary.router.manager;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

/**
 * Reports how the app was launched: from a push, from a home screen shortcut, or normally (the
 * launcher icon). The source mark comFrom travels as an intent extra or as a query parameter of
 * the launch uri.
 */
public class AppLauncherReportManager {
    public static final AppLauncherReportManager INSTANCE = new AppLauncherReportManager();

    private static final String PAGE = "Page_CNAppLauncher";
    private static final String EVENT = "app_launcher";
    private static final String KEY_COM_FROM = "comFrom";
    private static final String KEY_FROM_SHORTCUT = "fromShortcut";

    public enum Scene {
        NORMAL,
        PUSH,
        SHORTCUT
    }

    private AppLauncherReportManager() {
    }

    public void reportLauncher(Scene scene, Intent intent) {
        reportLauncher(scene, intent, null);
    }

    public void reportLauncher(Scene scene, Intent intent, Map<String, String> extra) {
        HashMap<String, String> props = new HashMap<>();
        if (extra != null) {
            props.putAll(extra);
        }
        props.put("scene", scene.name());
        String comFrom = getComFrom(intent);
        if (comFrom != null && !props.containsKey(KEY_COM_FROM)) {
            props.put(KEY_COM_FROM, comFrom);
        }
        StatisticsTracker.sendCustomEvent(PAGE, EVENT, props);
    }

    public void reportNormalLauncher() {
        reportLauncher(Scene.NORMAL, null, null);
    }

    /**
     * The comFrom mark of the launch, or null when the intent has none.
     */
    public String getComFrom(Intent intent) {
        if (intent == null) {
            return null;
        }
        String comFrom = intent.getStringExtra(KEY_COM_FROM);
        if (TextUtils.isEmpty(comFrom)) {
            Uri data = intent.getData();
            comFrom = data == null || data.isOpaque() ? null : data.getQueryParameter(KEY_COM_FROM);
        }
        return TextUtils.isEmpty(comFrom) ? null : comFrom;
    }

    public boolean isFromShortcut(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_FROM_SHORTCUT, false);
    }
}
