// Stand-in for the IM SDK's file helpers (com.alibaba.wxlib.util): whether the external storage that
// holds chat media can be written.
package com.alibaba.wxlib.util;

import android.os.Environment;

public class WXFileTools {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
