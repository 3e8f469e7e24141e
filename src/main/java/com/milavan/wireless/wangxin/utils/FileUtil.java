package com.milavan.wireless.wangxin.utils;

import android.content.Context;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class FileUtil {
    public static transient volatile IpChange $ipChange;

    public static boolean isSDStorageWritable(){
        IpChange ipChange = $ipChange;
        boolean writable = false;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("52c1c14b", new Object[0])).booleanValue();
        }
        // Any external storage state other than "mounted" counts as not writable, so the cache
        // falls back to internal storage.
        if (Environment.getExternalStorageState().equals("mounted")) {
            writable = true;
        }
        return writable;
    }

    public static String getCachePath(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("cb3c7f66", new Object[]{context, name});
        }
        // External path is <external root>/milavan/<name>. Internal path is <files dir>/<package
        // name>/<name>.
        return createDirectory(isSDStorageWritable() ? Environment.getExternalStorageDirectory() + File.separator + "milavan" + File.separator + name : context.getFilesDir().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + name);
    }

    private static String createDirectory(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6ab9bc3e", new Object[]{path});
        }
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories; its result is ignored, so the
            // path is returned whether or not the directory now exists.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
