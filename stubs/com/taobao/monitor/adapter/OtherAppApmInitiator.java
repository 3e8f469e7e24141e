// Stand-in for the maker's page-performance monitor starter
// (com.taobao.monitor.adapter.OtherAppApmInitiator): keeps the application and the settings it is
// started with; no performance data is collected.
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {
    private static volatile Application application;
    private static final Map<String, Object> params = new HashMap<>();

    public void init(Application app, Map<String, Object> settings) {
        application = app;
        synchronized (params) {
            params.clear();
            if (settings != null) {
                params.putAll(settings);
            }
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Object getParam(String key) {
        synchronized (params) {
            return params.get(key);
        }
    }
}
