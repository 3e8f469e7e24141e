package com.taobao.phenix.toolbox;

import android.graphics.Bitmap;

/**
 * An class that be designed for the ndk
 */
public class NdkCore {

    /**
     * Stays false if the library fails to load, in which case calls to the native methods throw
     * UnsatisfiedLinkError.
     */
    private static boolean loaded;

    static {
        try {
            // A load failure is printed and swallowed so class initialisation still succeeds.
            // Callers should check isLoaded first.
            System.loadLibrary("phxcore");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * For jni load
     *
     * @param pkgName pkgName
     * @return cpu abi
     */
    public static native String nativeGetCpuAbi(String pkgName);

    /**
     * For jni load
     * Hold the low level pointer to the bitmap buffer
     *
     * @param bitmap will lock
     */
    public static native void nativePinBitmap(Bitmap bitmap) throws RuntimeException;

    /**
     * For jni load
     * Hold the low level pointer to the bitmap buffer
     *
     * @param bitmap will lock
     * @param out address of buffer and length
     */
    public static native void nativePinBitmapWithAddr(Bitmap bitmap, long[] out) throws Exception;
    
    /**
     * get sate of ndk support
     *
     * @return boolean
     */
    public static boolean isLoaded() {
        return loaded;
    }
}
