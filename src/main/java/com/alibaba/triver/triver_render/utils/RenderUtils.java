/*
 * Captures bitmaps from an activity window or a single view and writes them out. A bitmap can go
 * to a compressed file in the app cache directory or into the device image gallery through
 * MediaStore. saveBitmap is the entry point for writing: it can shrink the bitmap with zoomBitmap
 * first, then picks the cache or gallery route and returns the resulting path or gallery string.
 * isDebug is a separate helper that reads the app's debuggable flag.
 */
package com.alibaba.triver.triver_render.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RenderUtils {

    /**
     * Turns on the decor view's drawing cache and returns it, without first discarding a cache the
     * decor view may already hold, which getBitmapFromView does.
     */
    public static Bitmap captureActivityBitmap(Activity activity) {
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        return activity.getWindow().getDecorView().getDrawingCache();
    }

    public static Bitmap captureViewBitmap(View view) {
        return getBitmapFromView(view);
    }

    public static String saveBitmap(Bitmap bitmap, Context context, boolean saveToAlbum,
                                    int imageQuality, long maxWidth, long maxHeight,
                                    String format, boolean shouldZoom) throws IOException {
        // A null bitmap is rejected with an unchecked exception rather than an IOException.
        if (bitmap == null) {
            throw new RuntimeException("bitmap is null");
        }

        if (shouldZoom) {
            bitmap = zoomBitmap(bitmap, maxWidth, maxHeight);
        }

        String savePath;
        // The gallery branch uses neither format nor imageQuality; those two only affect the
        // cache-file branch.
        if (!saveToAlbum) {
            savePath = saveBitmapToCacheFile(context, bitmap, format, imageQuality);
            RVLogger.d("RenderUtils", "saveBitmapToCache to " + savePath);
            return savePath;
        } else {
            savePath = saveBitmapToAlbum(bitmap, context);
            return savePath;
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        // Destroying before building forces a fresh render of the view, so the returned bitmap
        // shows its current content rather than an earlier cache.
        view.destroyDrawingCache();
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static Bitmap zoomBitmap(Bitmap orgBitmap, long maxWidth, long maxHeight) {
        if (orgBitmap == null) {
            return null;
        }

        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        int length;
        int totalLength;
        // The longer side is always checked against maxWidth and the shorter side against
        // maxHeight, whatever the orientation; a square bitmap takes the else branch with the same
        // result.
        if (width > height) {
            length = width;
            totalLength = height;
        } else {
            length = height;
            totalLength = width;
        }

        // A bitmap already within both limits is returned as the same object, without a copy.
        if (length <= maxWidth && totalLength <= maxHeight) {
            return orgBitmap;
        }

        // Both ratios are computed and the smaller one is applied to both axes, which keeps the
        // aspect ratio. Example: 2000x1000 with limits 1000 and 800 gives ratios 0.5 and 0.8, so
        // scale 0.5 yields 1000x500.
        float scaleWidth = (float) maxWidth / length;
        float scaleHeight = (float) maxHeight / totalLength;
        float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(orgBitmap, 0, 0, width, height, matrix, true);
    }

    private static String saveBitmapToAlbum(Bitmap bitmap, Context context) throws IOException {
        // insertImage returns the new image's content URI as a string, or null when the image
        // could not be stored; that value is passed back unchanged.
        String name = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, generateFileName(), "");
        RVLogger.d("RenderUtils", "writeToDefaultPathAndShowInAlbum: " + name);
        return name;
    }

    private static String generateFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        String nowTime = sdf.format(new Date());
        // The title has second precision, so two saves within the same second get the same title.
        return "TRIVER_" + nowTime + ".jpg";
    }

    private static String saveBitmapToCacheFile(Context context,
                                                Bitmap bitmap,
                                                String format,
                                                int quality) throws IOException {
        long timestamp = System.currentTimeMillis();
        File externalCacheDir = context.getCacheDir();
        // The name carries the millisecond timestamp and no extension, whatever the format.
        String fileName = "triver_image_" + timestamp;
        String filePath = externalCacheDir.getAbsolutePath() + File.separator + fileName;
        File outPutFile = new File(filePath);
        OutputStream outputStream = null;
        String path = null;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        // Only the exact lowercase string "png" selects PNG; anything else, including null or
        // "PNG", falls back to JPEG. PNG ignores the quality value.
        if ("png".equals(format)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        try {
            outputStream = new FileOutputStream(outPutFile);
            bitmap.compress(compressFormat, quality, outputStream);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            return null;
        } finally {
            if (null != outputStream) {
                outputStream.close();
            }
        }
        path = outPutFile.getAbsolutePath();
        return path;
    }

    public static boolean isDebug(Context context) {
        try {
            // True only when the FLAG_DEBUGGABLE bit is set in the app's flags; any exception is
            // logged and treated as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return false;
    }

}
