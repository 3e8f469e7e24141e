package com.alibaba.android.shareframework.plugin.wechat;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.BitmapUtils2;

/**
 * The WeChat plugin's image helpers: the tree's share-thumbnail helpers (BitmapUtils2) under the
 * names this plugin calls, and reading a file's bytes.
 */
public class ShareWeixinUtils {

    public static String buildTransaction(String type) {
        return BitmapUtils2.buildTransaction(type);
    }

    /** The image at the path scaled to the given height and width, centre-cropped when asked. */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        return BitmapUtils2.decodeScaledFile(path, height, width, crop);
    }

    /** The bitmap scaled to the given height and width, centre-cropped when asked. */
    public static Bitmap extractThumbNail(Bitmap bitmap, int height, int width, boolean crop) {
        return bitmap == null ? null : BitmapUtils2.scaleAndCrop(bitmap, height, width, crop);
    }

    public static Bitmap downloadImage(String url) {
        return BitmapUtils2.downloadBitmap(url);
    }

    /**
     * len bytes of the file from offset; len -1 reads to the end. Null when the file is missing or
     * the range lies outside it.
     */
    public static byte[] readFromFile(String fileName, int offset, int len) {
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        if (!file.exists() || offset < 0) {
            return null;
        }
        if (len == -1) {
            len = (int) file.length();
        }
        if (len <= 0 || offset + len > file.length()) {
            return null;
        }
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(fileName, "r");
            byte[] b = new byte[len];
            in.seek(offset);
            in.readFully(b);
            return b;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
