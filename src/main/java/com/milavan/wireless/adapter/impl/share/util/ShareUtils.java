/*
 * Writes a bitmap as a PNG into the app's external cache and returns its path, for use as a local
 * share image. generateImagePath picks the cache directory and calls saveBitmap with a fixed file
 * name. Every failure comes back as an empty string rather than null or an exception.
 */
package com.milavan.wireless.adapter.impl.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享工具类
 */
public class ShareUtils {

    private static boolean saveBitmap(Bitmap bm, File path, String imgFileName, Bitmap.CompressFormat format) {
        boolean result = false;
        // Any null argument returns false without touching the file system.
        if (bm != null && path != null && imgFileName != null && format != null) {

            File file = new File(path, imgFileName);
            FileOutputStream out = null;
            try {
                // Deleting first means each save replaces the previous image stored under the same
                // name.
                if (file.exists()) {
                    file.delete();
                }

                out = new FileOutputStream(file);
                // For PNG the quality value has no effect, since the format is lossless.
                bm.compress(format, 100, out);
                result = true;
            } catch (Exception e) {
                // failure is reported through the return value
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (Exception e1) {
                        // ignore close failures
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将图片转换成本地图片
     */
    public static String generateImagePath(Context context, Bitmap resource) {

        // Without mounted external storage no file is written and the result is an empty string.
        if (resource != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File path = null;
            //兼容4.4之下和5.0。
            if (Build.VERSION.SDK_INT > 18 && context.getExternalCacheDirs().length > 0) {
                path = context.getExternalCacheDirs()[0];
            } else {
                if (context.getExternalCacheDir() != null) {
                    path = context.getExternalCacheDir();
                }
            }

            String saveFileName = "share_image_temp.png";

            if (path != null && ShareUtils.saveBitmap(resource, path, saveFileName, Bitmap.CompressFormat.PNG)) {
                // For a cache directory D this yields D/share_image_temp.png; because the name is
                // fixed, a later call overwrites the file behind a path returned earlier.
                return path + "/" + saveFileName;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

}
