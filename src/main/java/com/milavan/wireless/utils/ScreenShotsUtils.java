/*
 * Crops the part of an activity's window covered by a given view, either returning it as a Bitmap
 * or writing it to a PNG file; it also saves any bitmap into a folder. Both capture methods follow
 * the same order: enable and build the decor view's drawing cache, take that snapshot, crop it at
 * the target view's screen position and size, then destroy the cache in a finally block. The
 * screen coordinates are used directly as offsets into the window snapshot.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.milavan.log.MilavanLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Usage: 截取给定View的图片
 *
 */
public class ScreenShotsUtils {
    private static final String TAG = "ScreenShotsUtils";

    public static Bitmap getScreenShotsBitmap(Activity activity, View targetView) {
        // 获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        // The cache must be enabled and built before getDrawingCache returns a snapshot of the
        // whole window.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // 获取targetView在屏幕上的x,y坐标
        int[] targetViewloc = new int[2];
        targetView.getLocationOnScreen(targetViewloc);
        try {
            // Example: a target at screen position (0, 200) sized 1080x300 yields rows 200 to 499
            // of the window snapshot. If the view has zero width or height, createBitmap throws;
            // the error is logged and null is returned.
            bitmap = Bitmap.createBitmap(bitmap, targetViewloc[0], targetViewloc[1], targetView.getWidth(), targetView.getHeight());
            return bitmap;
        } catch (Exception e) {
            MilavanLog.e(TAG, "getScreenShotsBitmap error：" + e.getMessage());
        } finally {
            // Runs after the return value is computed, so the cache is released on both the
            // success and the failure paths.
            view.destroyDrawingCache();
        }

        return null;
    }

    /**
     * Does the same crop as getScreenShotsBitmap, then writes it as PNG to preview.png in the
     * external storage root, replacing any earlier file. Returns that path, or null on an invalid
     * size, an unopenable file or a failed write.
     */
    public static String getScreenShotsFilePath(Activity activity, View targetView) {
        // The name is fixed, so each call overwrites the file from the previous call.
        String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/preview.png";
        // 获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // 获取targetView在屏幕上的x,y坐标
        int[] targetViewloc = new int[2];
        targetView.getLocationOnScreen(targetViewloc);
        try {
            bitmap = Bitmap.createBitmap(bitmap, targetViewloc[0], targetViewloc[1], targetView.getWidth(), targetView.getHeight());
            FileOutputStream fout;
            // If the file cannot be opened, this throws FileNotFoundException, which is swallowed
            // and gives null.
            fout = new FileOutputStream(imagePath);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
            } finally {
                // The stream is closed even when compress or flush throws; that IOException then
                // reaches the outer catch.
                fout.close();
            }
            return imagePath;
        } catch (IllegalArgumentException e) {
            // createBitmap reports an invalid crop rectangle with IllegalArgumentException.
            Log.e(TAG, "width is <= 0, or height is <= 0");
        } catch (FileNotFoundException e) {
            // do nothing here
        } catch (IOException e) {
            Log.e(TAG, "getScreenShotsFilePath write error: " + e.getMessage());
        } finally {
            view.destroyDrawingCache();
        }

        return null;
    }

    /***
     * 保存bitmap到本地
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, String tbnName) {
        // Creates the folder if it is missing and writes tbnName inside it as a PNG. Returns true
        // only if opening, compressing, flushing and closing all succeed.
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // The result of mkdirs is not checked; if the folder still does not exist, opening
                // the stream throws and is caught below.
                file.mkdirs();
            }
            String fileName = file.getPath() + "/" + tbnName;
            fos = new FileOutputStream(fileName);

            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);

            // The finally block still flushes and closes after this line. If that fails, its
            // return false replaces this true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

}
