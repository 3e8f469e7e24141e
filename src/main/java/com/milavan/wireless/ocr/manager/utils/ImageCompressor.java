/*
 * Downsamples an image into a Bitmap, or writes it to destPath as a JPEG at quality 90. File paths
 * are first decoded for bounds only; computeSize turns those bounds into a sample size, and a
 * second decode reads the pixels. Paths starting with "content" skip the file check and are opened
 * through the application's ContentResolver instead. srcWidth and srcHeight are shared scratch
 * state between the bounds pass and computeSize, so each compression overwrites them.
 */
package com.milavan.wireless.ocr.manager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {
    private static final String TAG = "ImageCompress";
    private final String srcPath;
    private final String destPath;
    /**
     * Written by every bounds pass and then rounded up to even by computeSize, so after a call
     * they may differ from the image's true size by one.
     */
    private int srcWidth;
    private int srcHeight;

    public ImageCompressor(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Bitmap compressToBitmap() {
        if (!checkInputFile()) {
            MilavanLog.w(TAG, "checkInputFile failed!");
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: BitmapFactory fills outWidth and outHeight without allocating
        // pixels, and the call itself returns null.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcPath, options);
        srcWidth = options.outWidth;
        srcHeight = options.outHeight;

        // BitmapFactory leaves the out sizes at -1 when the file cannot be decoded, so this
        // rejects non-image files before any pixel decode.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }

        // The same Options object is reused for the real decode, so inJustDecodeBounds must be
        // cleared here.
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSize();

        return BitmapFactory.decodeFile(srcPath, options);
    }

    public boolean compressToFile() throws IOException {
        // 添加对uri处理。
        if (!TextUtils.isEmpty(srcPath) && srcPath.startsWith("content")) {
            return compressContentUri();
        }
        if (!checkInputFile()) {
            MilavanLog.w(TAG, "checkInputFile failed!");
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcPath, options);
        srcWidth = options.outWidth;
        srcHeight = options.outHeight;

        if (srcWidth <= 0 || srcHeight <= 0) {
            return false;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSize();

        return saveBitmap(BitmapFactory.decodeFile(srcPath, options));
    }

    private boolean compressContentUri() {
        if (TextUtils.isEmpty(srcPath)) {
            return false;
        }
        Uri uri = Uri.parse(srcPath);
        Bitmap bitmap = readBitmapFromUri(uri);
        try {
            return saveBitmap(bitmap);
        } catch (IOException e) {
            MilavanLog.e(TAG, "saveToOutputFile failed!", e);
        }
        return false;
    }

    private Bitmap readBitmapFromUri(Uri uri) {
        try (InputStream inputStream = MilavanApplication.getInstance().getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sizing opens its own stream because a bounds-only decode consumes the stream, so
            // this one must stay unread for the pixel decode.
            options.inSampleSize = computeSizeFromUri(uri);
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "readUseContentResolver failed!", e);
        }
        return null;
    }

    private int computeSizeFromUri(Uri uri) {
        try (InputStream is = MilavanApplication.getInstance().getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeStream(is, null, options);
            srcWidth = options.outWidth;
            srcHeight = options.outHeight;
            // If the bounds are unreadable the method falls through to 1, so the pixel decode is
            // still tried at full resolution.
            if (srcWidth > 0 && srcHeight > 0) {
                return computeSize();
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG, "computeSizeReadUri failed!", e);
        }
        return 1;

    }

    /**
     * Returns false for a null bitmap or an unprepared destination, and throws IOException for
     * write errors. On success the bitmap has been recycled, so callers cannot use it afterwards.
     */
    private boolean saveBitmap(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            MilavanLog.w(TAG, "bitmap == null");
            return false;
        }
        if (!prepareOutputFile()) {
            MilavanLog.w(TAG, "checkOutputFile failed!");
            return false;
        }
        try (final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             FileOutputStream fileOutputStream = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            bitmap.recycle();
            fileOutputStream.write(outputStream.toByteArray());
            fileOutputStream.flush();
        }
        return true;
    }

    // Picks the sample size from the long side and the aspect ratio.
    private int computeSize() {
        // Odd sizes are bumped to even, e.g. 1001x750 becomes 1002x750, which only slightly shifts
        // the ratio below.
        srcWidth = (srcWidth % 2 == 1) ? (srcWidth + 1) : srcWidth;
        srcHeight = (srcHeight % 2 == 1) ? (srcHeight + 1) : srcHeight;

        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);

        float scale = ((float) shortSide / longSide);
        // For near-square images the long side picks a fixed step. For example, 4000x3000 gives a
        // scale of 0.75 and a long side under 4990, so the result is 2. A long side of 12800 gives
        // 12800/1280 = 10.
        if (scale <= 1.0 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Covers ratios down to 16:9. For example, 2560x1440 gives 2560/1280 = 2, and anything
            // with a long side under 1280 gets 1 instead of 0.
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // longSide*scale equals shortSide, so this is roughly ceil(shortSide/1280). For
            // example, 8000x2000 gives ceil(1.5625) = 2.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    private boolean checkInputFile() {
        if (TextUtils.isEmpty(srcPath)) {
            return false;
        }

        File file = new File(srcPath);
        return file.exists() && file.isFile();
    }

    private boolean prepareOutputFile() {
        if (TextUtils.isEmpty(destPath)) {
            return false;
        }

        // If path exists, try to delete.
        File file = new File(destPath);
        // An existing file at destPath is removed first. If the delete fails, the save is aborted.
        if (file.exists() && !file.delete()) {
            MilavanLog.w(TAG, "delete failed!");
            return false;
        }

        File parentFile = file.getParentFile();
        // A failed mkdirs is only logged. The method still returns true, and opening the
        // FileOutputStream then fails with an IOException.
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            MilavanLog.w(TAG, "mkdirs failed!");
        }

        return true;
    }
}
