/*
 * Provides two list helpers that take callbacks. toMap keys each non-null item by getKey, so a
 * later item replaces an earlier one with the same key, and it returns null for a null or empty
 * list. filter keeps the accepted items in their order in a new, trimmed list.
 */
package com.milavan.wireless.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListUtils {
    public interface ListUtilsHook<T> {
        boolean filter(T t);
    }

    public interface ToMapSupplier<T2, T> {
        T2 getKey(T t);
    }

    public static <T2, T> Map<T2, T> toMap(List<T> sources, ToMapSupplier<T2, T> hook) {
        if (null == sources || sources.isEmpty()) {
            return null;
        }
        Map<T2, T> maps = new HashMap<>();
        for (T item : sources) {
            if (null == item) {
                continue;
            }
            maps.put(hook.getKey(item), item);
        }
        return maps;
    }

    public static <T> List<T> filter(List<T> sources, ListUtilsHook<T> hook) {
        ArrayList<T> temp = new ArrayList<>();
        for (T t : sources) {
            if (hook.filter(t)) {
                temp.add(t);
            }
        }
        temp.trimToSize();
        return temp;
    }

}
