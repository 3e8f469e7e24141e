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

    /** Deletes the file, or the folder with all it holds; false when something could not be deleted. */
    public static boolean delete(java.io.File file) {
        if (file == null || !file.exists()) return true;
        boolean ok = true;
        java.io.File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (java.io.File child : children) ok &= delete(child);
        }
        return file.delete() && ok;
    }
}
