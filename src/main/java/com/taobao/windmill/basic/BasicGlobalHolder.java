/*
 * Holds the process-wide Context and finds a native library file by deriving the app's lib
 * directory from its cache directory path.
 */
package com.taobao.windmill.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * BasicSDK环境信息
 *
 */

public class BasicGlobalHolder {
    /**
     * Read by getCacheDir; when it is null, findSoPath gets no cache path and returns an empty
     * string, which getLibRealPath treats as not found.
     */
    private static volatile Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static String getLibRealPath(String name) {
        try {
            System.getProperty("java.library.path");
            String path = findSoPath(name);
            // An empty string and null from findSoPath both fall through to the error log and a
            // null return.
            if (!TextUtils.isEmpty(path)) {
                return path;
            } else {
                Log.e("BasicGlobalHolder", "findLibJscRealPath " + path);
            }
        } catch (Exception e) {
            Log.e("BasicGlobalHolder", "getLibJScRealPath exception:", e);
        }
        return null;
    }

    private static String getCacheDir() {
        Context context = BasicGlobalHolder.getContext();
        if (context != null) {
            return context.getCacheDir().getPath();
        }
        return null;
    }

    private static String findSoPath(String name) {
        String soPath = null;
        String soName = "lib" + name + ".so";
        String cachePath = getCacheDir();
        if (TextUtils.isEmpty(cachePath)) {
            Log.e("BasicGlobalHolder", "Cache dir is null!");
            return "";
        }
        // The first "/cache" is only located here, but replace swaps every occurrence:
        // "/data/data/pkg/cache" becomes "/data/data/pkg/lib", so name "foo" gives
        // "/data/data/pkg/lib/libfoo.so".
        int index = cachePath.indexOf("/cache");
        if (index > 0) {
            cachePath = cachePath.replace("/cache", "/lib");
            File file = new File(cachePath, soName);
            soPath = file.getAbsolutePath();
        }
        Log.e("BasicGlobalHolder", "soPath is " + soPath);
        if (new File(soPath).exists()) {
            Log.e("BasicGlobalHolder", name + " use lib so");
            return soPath;
        } else {
            Log.e("BasicGlobalHolder", "Can't find so " + name);
        }
        return null;
    }
}
