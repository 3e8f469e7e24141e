/*
 * Keeps a process-wide map from class name to page name in a ConcurrentHashMap, so registration
 * and lookup may run on any thread. Appending the same class again replaces its page name, and a
 * class never appended yields null.
 */
package com.milavan.wireless.common;

import android.support.annotation.Keep;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public final class PageNameMapper {
    private static final Map<String, String> MAPPING = new ConcurrentHashMap<>();

    @Keep
    public static void append(String className, String pageName) {
        MAPPING.put(className, pageName);
    }

    @Keep
    public static String getPageName(String className) {
        return MAPPING.get(className);
    }

    public interface PageNameCallback {
        boolean canHandleAction();

        String getCurrentPageName();
    }
}
