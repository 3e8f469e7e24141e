package com.milavan.wireless.soloader.utils;

import android.content.Context;

import java.io.File;

/**
 * Where a module's packed library file lies: the app's native library folder; "" when the app holds
 * no such file.
 */
public class SoUtil {

    public static String getSoPath(Context context, String module, String soFileName) {
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        if (libDir == null) {
            return "";
        }
        File file = new File(libDir, soFileName);
        return file.isFile() ? file.getAbsolutePath() : "";
    }
}
