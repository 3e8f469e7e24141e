/* Stand-in for the mini-app kernel's file helpers. */
package com.alibaba.ariver.kernel.common.utils;

public class FileUtils {

    /** Joins a base (a URL or folder) and a relative path with exactly one "/" between them. */
    public static String combinePath(String base, String path) {
        if (base == null || base.isEmpty()) return path;
        if (path == null || path.isEmpty()) return base;
        boolean a = base.endsWith("/");
        boolean b = path.startsWith("/");
        if (a && b) return base + path.substring(1);
        if (a || b) return base + path;
        return base + "/" + path;
    }
}
