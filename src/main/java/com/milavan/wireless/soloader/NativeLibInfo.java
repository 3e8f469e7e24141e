package com.milavan.wireless.soloader;

import android.text.TextUtils;

/**
 * One native library the app can download: its path in the APK (as "lib/arm64-v8a/libfoo.so"),
 * the MD5 of the file and where it is downloaded from.
 */
public class NativeLibInfo {
    public String path;
    public String md5;
    public String url;

    /**
     * A usable entry names its path, its MD5 and its download URL.
     */
    public static boolean isValid(NativeLibInfo info) {
        return info != null && !TextUtils.isEmpty(info.path) && !TextUtils.isEmpty(info.md5) && !TextUtils.isEmpty(info.url);
    }

    @Override
    public String toString() {
        return "NativeLibInfo{path=" + path + ", md5=" + md5 + ", url=" + url + "}";
    }
}
