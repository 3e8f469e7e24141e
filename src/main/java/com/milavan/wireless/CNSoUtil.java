/*
 * Reports whether a path names an existing file system entry, treating null or empty paths as
 * absent.
 */
package com.milavan.wireless;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.File;

@Keep
public class CNSoUtil {
    public static boolean isSoFileExists(String soPath) {
        if (TextUtils.isEmpty(soPath)) {
            return false;
        }
        File soFile = new File(soPath);
        return soFile.exists();
    }
}
