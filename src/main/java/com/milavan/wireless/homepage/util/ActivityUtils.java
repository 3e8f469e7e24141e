/*
 * Collects the process's current activities by reflection on the hidden
 * android.app.ActivityThread: it fetches the current instance, reads its mActivities map and takes
 * the activity field of every value. Any Exception is printed and the list built so far is
 * returned, so callers get an empty or partial list instead of a throw.
 */
package com.milavan.wireless.homepage.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityUtils {
    public static List<Activity> getActivities() {
        List<Activity> activities = new ArrayList<>();
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            //获取ActivityThread实例，隐藏（hide），需反射
            Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            Object activityThreadObject = activityThreadMethod.invoke(null);
            //获取mActivities字段
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            //获取mActivities对象
            Object mActivities = activitiesField.get(activityThreadObject);
            //强转为Map，value的activity字段需反射获取
            Map valueTypeMap = (Map) mActivities;
            Iterator iterator = valueTypeMap.entrySet().iterator();
            // No sorting is done; the list follows the map's iteration order.
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object valueTypeObj1 = entry.getValue();
                Class valueTypeClazz1 = valueTypeObj1.getClass();
                // Looked up on each value's runtime class; a value lacking the field throws, which
                // ends the loop and keeps the earlier entries.
                Field activityField = valueTypeClazz1.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(valueTypeObj1);
                activities.add(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return activities;
    }
}
