/* Stand-in for the Pissarro helpers: the picker's cache folder (the app's external cache, else its
 * internal cache), made when missing. */
package com.taobao.android.pissarro.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
