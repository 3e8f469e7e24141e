/* Stand-in for the mini-app kernel's app helpers: an event sent to an app's page goes to its render;
 * no page renders here, so the event is kept (getSentEvents) and no answer comes. */
package com.alibaba.ariver.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    private static final List<Object[]> sentEvents = new ArrayList<>();

    public static void sendToApp(App app, String event, JSONObject data, SendToRenderCallback callback) {
        synchronized (sentEvents) {
            sentEvents.add(new Object[]{app, event, data});
        }
    }

    /** The events sent so far, each {app, name, data}. */
    public static List<Object[]> getSentEvents() {
        synchronized (sentEvents) {
            return new ArrayList<>(sentEvents);
        }
    }
}
