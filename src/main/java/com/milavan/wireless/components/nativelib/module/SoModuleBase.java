/*
 * Shared base for the module classes, holding a static NativeLibInfo list read through
 * SoLoaderManager when init gets a non-null application.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.soloader.NativeLibInfo;
import com.milavan.wireless.soloader.SoLoaderManager;

import java.util.List;

public abstract class SoModuleBase {

    public static List<NativeLibInfo> nativeLibInfos;

    public static void init(Application application) {
        if (application == null) {
            return;
        }
        try {
            // On failure the error is printed and the list keeps its previous value, null if never
            // set.
            nativeLibInfos = SoLoaderManager.readNativeLibInfos(application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
