/*
 * Maps event type strings to WeAppEvent classes through the shared WeAppRegisterManager helpers.
 * On removal it also clears the matching instances from WeAppEventFactory, so the factory never
 * goes on serving an object whose type is gone.
 */
package com.taobao.weapp.event;

import com.taobao.weapp.register.WeAppRegisterManager;

import java.util.HashMap;
import java.util.Map;

public class WeAppEventManager extends WeAppRegisterManager {
    protected static Map<String, Class<? extends WeAppEvent>> registry = new HashMap<String, Class<? extends WeAppEvent>>();

    public static boolean register(String type, Class<? extends WeAppEvent> event) {
        return register("event", registry, type, event, null);
    }

    public static Class<? extends WeAppEvent> getEvent(String type) {
        // The built-in WeAppEventType values are passed to the lookup together with the custom
        // registry.
        return get(registry, type, WeAppEventType.values());
    }

    /**
     * 清除事件
     */
    public static boolean unRegister(String type) {
        boolean result = false;
        // An unknown type returns false and leaves the factory cache untouched.
        if (registry.containsKey(type)) {
            registry.remove(type);
            // Without this the factory would keep returning the cached instance of the removed
            // class.
            WeAppEventFactory.remove(type);
            result = true;
        }
        return result;
    }

    /**
     * 清除所有自定义类型
     */
    public static void clearAllCustom() {
        clearAllCustom(registry);
        WeAppEventFactory.clearAllCustom();
    }
}
