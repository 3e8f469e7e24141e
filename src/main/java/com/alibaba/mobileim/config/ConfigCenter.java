/*
 * Process-wide singleton that routes configuration change events to subscribers by namespace.
 * register adds an object to that namespace's list and caches, keyed by class name, its declared
 * onConfigChange(ConfigEvent) method. post looks up the list for event.configFileName and invokes
 * the cached method on each subscriber in it. The subscriber lists are copy-on-write, so post can
 * iterate over a list while other threads add or remove entries. The unregister overloads remove a
 * whole namespace, or one subscriber from one namespace or from all of them.
 */
package com.alibaba.mobileim.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 配置订阅中心
 *
 */

public class ConfigCenter {
    private final static String TAG = "ConfigCenter";
    private static final String CONFIG_CHANGE_METHOD = "onConfigChange";

    /**
     * Maps a namespace to its subscribers; an object registered twice for the same namespace is
     * listed twice and receives each event twice.
     */
    private Map<String, CopyOnWriteArrayList<Object>> configSubscriber = new ConcurrentHashMap<>();
    /**
     * Keyed by class name, so every instance of one class shares one Method; unregister never
     * removes entries, and registering the same class again overwrites the entry with the same
     * lookup.
     */
    private Map<String, Method> subscribeMethodCache = new ConcurrentHashMap<>();

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConfigCenter instance = null;

    private ConfigCenter() {}

    public static ConfigCenter getInstance() {
        if (null == instance) {
            synchronized (ConfigCenter.class) {
                if (null == instance) {
                    instance = new ConfigCenter();
                }
            }
        }

        return instance;
    }

    /**
     * 订阅配置
     *
     * @param subscriber 订阅回调对象
     * @param fileNameSpace 订阅文件配置namespace
     */
    public void register(Object subscriber, String fileNameSpace) {
        if (TextUtils.isEmpty(fileNameSpace)) {
            return;
        }

        // subscriber must be non-null; getClass throws NullPointerException otherwise.
        Class clazz = subscriber.getClass();
        CopyOnWriteArrayList<Object> objects;
        // The lock makes get-or-create-then-put atomic among register calls, so two first
        // registrations for one namespace cannot each create a list and lose one of them.
        synchronized (configSubscriber) {
            objects = configSubscriber.get(fileNameSpace);
            if (null == objects) {
                objects = new CopyOnWriteArrayList<>();
            }

            objects.add(subscriber);
            configSubscriber.put(fileNameSpace, objects);
        }

        try {
            // getDeclaredMethod only sees methods declared on the class itself, not inherited
            // ones. If none is found, the subscriber is removed from the list and a
            // RuntimeException is thrown.
            Method method = clazz.getDeclaredMethod(CONFIG_CHANGE_METHOD, ConfigEvent.class);
            if (method != null) {
                // Lets post invoke onConfigChange even when it is private or package-private.
                method.setAccessible(true);
                subscribeMethodCache.put(clazz.getName(), method);
            } else {
                throw new RuntimeException("必须增加一个名字为" + CONFIG_CHANGE_METHOD + "，参数为ConfigEvent的方法！");
            }
        } catch (NoSuchMethodException e) {
            objects.remove(subscriber);
            throw new RuntimeException("必须增加一个名字为" + CONFIG_CHANGE_METHOD + "，参数为ConfigEvent的方法！", e);
        }

    }

    /**
     * 根据配置namespace取消订阅该配置文件的改变
     *
     * @param fileNameSpace 要取消订阅的配置文件namespace
     */
    public void unregister(@NonNull String fileNameSpace) {
        if (TextUtils.isEmpty(fileNameSpace)) {
            return;
        }

        // Drops the whole list; its subscribers stop receiving events for this namespace, but
        // their cached methods remain.
        configSubscriber.remove(fileNameSpace);
    }

    /**
     * 取消订阅所有配置
     *
     * @param subscriber 要取消订阅的订阅者
     */
    public void unregister(@NonNull Object subscriber) {
        unregister(subscriber, null);
    }

    /**
     * 取消订阅
     *
     * @param subscriber 要取消订阅的订阅者
     * @param fileNameSpace 要取消订阅的配置namespace，不传则所有订阅配置全部取消订阅
     */
    public void unregister(@NonNull Object subscriber, @Nullable String fileNameSpace) {
        // A null or empty namespace means every namespace; lists emptied this way stay in the map.
        if (TextUtils.isEmpty(fileNameSpace)) {
            Iterator<Map.Entry<String, CopyOnWriteArrayList<Object>>> it = configSubscriber.entrySet().iterator();
            Map.Entry<String, CopyOnWriteArrayList<Object>> entry;
            while (it.hasNext()) {
                entry = it.next();
                if (null != entry.getValue()) {
                    entry.getValue().remove(subscriber);
                }
            }
        } else {
            CopyOnWriteArrayList<Object> objects = configSubscriber.get(fileNameSpace);
            if (null != objects) {
                objects.remove(subscriber);
            }
        }
    }

    /**
     *
     * 当前有key对应的配置改变时，需要调用该方法分发消息
     *
     * @param event 此次配置改变事件
     */
    public void post(ConfigEvent event) {
        // event must be non-null.
        String fileNameSpace = event.configFileName;
        if (TextUtils.isEmpty(fileNameSpace)) {
            return;
        }

        // If no list exists, because nobody registered for this namespace or it was unregistered,
        // the event is dropped without notice.
        CopyOnWriteArrayList<Object> subscribers = configSubscriber.get(fileNameSpace);
        if(subscribers != null) {
            Method method;
            for(Object object : subscribers) {
                // Looked up by runtime class name; a subscriber whose class has no cached method
                // is skipped.
                method = subscribeMethodCache.get(object.getClass().getName());
                if(method != null) {
                    try {
                        method.invoke(object,event);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
