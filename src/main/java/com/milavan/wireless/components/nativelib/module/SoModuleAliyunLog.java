/*
 * Declares the AliyunLog module with libsls_producer.so, yet every entry point reports it ready:
 * prepare returns true for any input, null included, without calling the manager or keeping the
 * listener.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;
import android.support.annotation.Keep;

import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;

import java.util.ArrayList;

import unnamed.EmptySoLoadListener;

@Deprecated
@Keep
public final class SoModuleAliyunLog extends SoModuleBase {

    /**
     * Still filled in by the static block, though no method in this class hands it to the loader.
     */
    public static final SoModule MODULE;

    static {
        MODULE = new SoModule();
        MODULE.name = "AliyunLog";
        MODULE.libNames = new ArrayList<>();
        MODULE.libNames.add("libsls_producer.so");
    }

    /**
     * Always true, since prepare ignores both arguments.
     */
    public static synchronized boolean isPrepared(Application application) {
        return prepare(application, new EmptySoLoadListener());
    }

    /**
     * Leaves the manager's listeners untouched and just returns true.
     */
    public static synchronized boolean prepareLive(Application application, SoLoaderManager.SoLoadListener listener) {
        return prepare(application, listener);
    }

    // 不再加载, 始终视为就绪
    public static synchronized boolean prepare(Application application, SoLoaderManager.SoLoadListener listener) {
        return true;
    }
}
