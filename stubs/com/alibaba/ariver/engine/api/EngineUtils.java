/* Stand-in for the mini-app engine's helpers: an event sent to a page's render goes to the page's
 * script side; no page script runs here, so the event is kept (getSentEvents) and no answer comes. */
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EngineUtils {

    private static final List<Object[]> sentEvents = new ArrayList<>();

    public static void sendToRender(Render render, String event, JSONObject data, SendToRenderCallback callback) {
        synchronized (sentEvents) {
            sentEvents.add(new Object[]{render, event, data});
        }
    }

    /** The same, from the app's worker. */
    public static void sendToRender(Render render, Worker worker, String event, JSONObject data, SendToRenderCallback callback) {
        sendToRender(render, event, data, callback);
    }

    /** The engine's worker; null without an engine or a worker. */
    public static Worker getWorker(RVEngine engine) {
        return engine != null ? engine.getWorker() : null;
    }

    /** The events sent so far, each {render, name, data}. */
    public static List<Object[]> getSentEvents() {
        synchronized (sentEvents) {
            return new ArrayList<>(sentEvents);
        }
    }
}
