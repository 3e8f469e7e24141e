/*
 * Process-wide singleton that converts Bitmaps to int pixel arrays and stores them in a native
 * image pool keyed by integer id. The other methods query or remove entries by id directly in
 * native code.
 */
package com.taobao.gcanvas.view;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GImagePool {
    private static GImagePool instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GImagePool getInstance() {
        if (instance == null) {
            instance = new GImagePool();
        }
        return instance;
    }

    private GImagePool() {

    }

    /**
     * put image to ImagePool with ARGB to ABGR
     */
    public boolean putImage(int id, Bitmap bpm) {
        boolean rt = false;
        if (bpm == null) {
            return rt;
        }
        // A failed conversion yields null, and then nothing is stored and the caller gets false.
        int[] bytes = getBitmapForTextureBytes(bpm);
        if (bytes != null) {
            nativeImagePoolPut(id, bytes, bpm.getWidth(), bpm.getHeight());
            rt = true;
        }
        return rt;
    }

    /**
     * is image exist in image pool
     */
    public boolean hasImage(int id) {
        return nativeImagePoolHasImage(id);
    }

    /**
     * get image width in image pool
     */
    public int getImageWidth(int id) {
        return nativeImagePoolGetWidth(id);
    }

    /**
     * get image height in image pool
     */
    public int getImageHeight(int id) {
        return nativeImagePoolGetHeight(id);
    }

    /**
     * remove image from image pool
     */
    public void remove(int id) {
        nativeImagePoolRemove(id);
    }

    /**
     * remove images of ids from image pool
     */
    public void remove(int[] ids) {
        nativeImagePoolRemoveIds(ids);
    }



    private int[] getBitmapForTextureBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] bytes = null;
        try {
            // One int per 4 bytes matches width times height for bitmaps with 4 bytes per pixel.
            // For a smaller pixel format the array is too short, getPixels throws, and the catch
            // returns null.
            bytes = new int[bitmap.getByteCount() / 4]; // 是纹理byte数量的四分之一
            bitmap.getPixels(bytes, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int i = 0; i < bytes.length; i++) {
                // Red and blue are swapped while alpha and green are kept, so 0xFF112233 becomes
                // 0xFF332211.
                bytes[i] = Color.argb(Color.alpha(bytes[i]), Color.blue(bytes[i]), Color.green(bytes[i]), Color.red(bytes[i]));
            }
        } catch (Exception e) {
            bytes = null;
        }

        return bytes;
    }


    /**
     * native method
     */
    private static native void nativeImagePoolPut(int id, int[] bytes, int width, int height);
    private static native boolean nativeImagePoolHasImage(int id);
    private static native int nativeImagePoolGetWidth(int id);
    private static native int nativeImagePoolGetHeight(int id);
    private static native void nativeImagePoolRemove(int id);
    private static native void nativeImagePoolRemoveIds(int[] ids);

}
