/*
 * Caches one WeAppEvent instance per type string in a concurrent map and creates it on first
 * request from the class that WeAppEventManager returns for that type. Later calls get the same
 * instance until remove or clearAllCustom drops it, after which the next getEvent builds a new
 * one.
 */
package com.taobao.weapp.event;

import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeAppEventFactory {
    private static Map<String, WeAppEvent> mEvents = new ConcurrentHashMap<String, WeAppEvent>();

    @SuppressWarnings("unchecked")
    public static WeAppEvent getEvent(String type) {
        WeAppEvent event = mEvents.get(type);

        if (event == null) {
            Class<? extends WeAppEvent> eventClass = WeAppEventManager.getEvent(type);
            if (eventClass != null) {
                try {
                    // Needs an accessible no-argument constructor, and if construction fails the
                    // error is logged, null is returned and nothing is cached, so the next call
                    // tries again.
                    event = eventClass.newInstance();
                    mEvents.put(type, event);
                } catch (Exception e) {
                    WeAppLogUtils.print("can not instance exception,type is " + type);
                    WeAppLogUtils.printStackTrace(e);
                }
            }
        }

        return event;
    }

    /**
     * 清理不需要的事件
     */
    public static boolean remove(String type) {
        return mEvents.remove(type) != null;
    }

    /**
     * 清理所有自定义类型
     */
    public static void clearAllCustom() {
        // Drops every cached instance whatever its type, not only custom ones.
        mEvents.clear();
    }
}
