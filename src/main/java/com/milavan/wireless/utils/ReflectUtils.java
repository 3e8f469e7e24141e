package com.milavan.wireless.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {

    /** The object's fields (its own and inherited, static ones included) by name. */
    public static Map<String, Object> getObjectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                map.put(field.getName(), Modifier.isStatic(field.getModifiers()) ? field.get(null) : field.get(obj));
            }
        }
        return map;
    }

    /** The value of the first of the named fields that the object has, else null. */
    public static Object getObjectParamByMultikey(Object obj, String... keys) throws IllegalAccessException {
        Map<String, Object> map = getObjectToMap(obj);
        for (String key : keys) {
            if (map.containsKey(key)) {
                return map.get(key);
            }
        }
        return null;
    }
}
