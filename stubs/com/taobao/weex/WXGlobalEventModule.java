/* Stand-in for Weex's global event module: the callbacks a page adds for global events, by event
 * name (the Weex instance fires them with fireGlobalEventCallback). */
package com.taobao.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXGlobalEventModule extends WXModule {

    private final Map<String, List<String>> eventCallbacks = new HashMap<>();

    @JSMethod
    public void addEventListener(String eventName, String callback) {
        if (eventName == null || callback == null) return;
        synchronized (eventCallbacks) {
            List<String> list = eventCallbacks.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                eventCallbacks.put(eventName, list);
            }
            list.add(callback);
        }
    }

    @JSMethod
    public void removeEventListener(String eventName) {
        synchronized (eventCallbacks) {
            eventCallbacks.remove(eventName);
        }
    }

    public List<String> getEventCallbacks(String eventName) {
        synchronized (eventCallbacks) {
            List<String> list = eventCallbacks.get(eventName);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }
    }
}
