package com.milavan.wireless.soloader.utils;

/**
 * Adds the loader's own native library folder to the class loader (LoadLibraryUtil).
 */
public class SoHookUtil {

    public static void hookNativeLibPath(ClassLoader classLoader, String nativeLibDir) throws Exception {
        LoadLibraryUtil.installNativeLibraryPath(classLoader, nativeLibDir);
    }
}
