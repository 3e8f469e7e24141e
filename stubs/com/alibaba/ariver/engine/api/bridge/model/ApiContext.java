/* Stand-in for the mini-app kernel's call context: the app and activity a bridge call came from. */
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ApiContext {

    private final String appId;
    private final Activity activity;
    private final Context appContext;

    public ApiContext(String appId, Activity activity, Context appContext) {
        this.appId = appId;
        this.activity = activity;
        this.appContext = appContext;
    }

    public String getAppId() {
        return appId;
    }

    /** The plug-in a call came from; null for the app's own calls. */
    public String getPluginId() {
        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getAppContext() {
        return appContext;
    }

    private final List<Object[]> sentEvents = new ArrayList<>();

    /** Sends an event to the page; no page renders here, so it is kept (see getSentEvents) and no answer comes. */
    public void sendEvent(String eventName, JSONObject data, SendToRenderCallback callback) {
        synchronized (sentEvents) {
            sentEvents.add(new Object[]{eventName, data});
        }
    }

    /** The events sent so far, each {name, data}. */
    public List<Object[]> getSentEvents() {
        synchronized (sentEvents) {
            return new ArrayList<>(sentEvents);
        }
    }
}
