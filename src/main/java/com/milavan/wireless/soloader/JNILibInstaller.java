package com.milavan.wireless.soloader;

import android.app.Application;

/**
 * Adds the app's downloaded native library folder (files/native-lib) to the class loader: the
 * shared components.nativelib.JNILibInstaller, under the static form the init jobs call.
 */
public class JNILibInstaller {

    public static boolean install(Application application) {
        return com.milavan.wireless.components.nativelib.JNILibInstaller.SingletonHolder.INSTANCE.getInstance().installFromAppFiles(application);
    }
}
