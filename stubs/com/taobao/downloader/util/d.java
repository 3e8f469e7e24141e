// Stand-in for the maker's downloader SDK: reflection and stream helpers.
package com.taobao.downloader.util;

import java.io.Closeable;
import java.lang.reflect.Field;

public class d {
    /** value of the static field of the named class */
    public static Object gO(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    public static Object invokeStaticMethod(String className, String method, Class<?>[] types, Object... args) throws Exception {
        return Class.forName(className).getMethod(method, types).invoke(null, args);
    }

    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
