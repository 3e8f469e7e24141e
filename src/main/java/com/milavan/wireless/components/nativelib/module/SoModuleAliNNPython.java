/*
 * Describes the native module AliNNPython, made of libAliNNPython.so, and asks the shared
 * SoLoaderManager to make it ready. Every entry point ends in prepare, which initializes the
 * manager on first use, prepares the module and returns true only when the manager reports
 * success. Otherwise it starts a silent download unless one is already running, registers the
 * caller's listener under the module name and returns false, so later readiness reaches the caller
 * through that listener.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

import unnamed.EmptySoLoadListener;

public final class SoModuleAliNNPython extends SoModuleBase {

    /**
     * Built once in the static block; its name is the key used for every manager lookup, listener
     * and download below.
     */
    public static final SoModule MODULE;

    static {
        MODULE = new SoModule();
        MODULE.name = "AliNNPython";
        MODULE.libNames = new ArrayList<>();
        MODULE.libNames.add("libAliNNPython.so");
    }

    /**
     * Each call uses a new EmptySoLoadListener, so every false result adds one more listener
     * instance to the manager.
     */
    public static synchronized boolean isPrepared(Application application) {
        return prepare(application, new EmptySoLoadListener());
    }

    /**
     * Calls clearListeners for this module name before preparing, so on a false result the given
     * listener is added after the earlier ones were dropped.
     */
    public static synchronized boolean prepareLive(Application application, SoLoaderManager.SoLoadListener listener) {
        SoLoaderManager.getInstance().clearListeners(MODULE.name);
        return prepare(application, listener);
    }

    // SoLoader registers the module under this name.
    public static boolean registerModule(Application application, SoLoaderManager.SoLoadListener listener) {
        // Not synchronized itself, but prepare takes the same class lock.
        return prepare(application, listener);
    }

    //加载
    public static synchronized boolean prepare(Application application, SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register：" + MODULE.name + " -------------");
        // A null application returns false before the manager is touched, so no download starts
        // and no listener is added.
        if (application == null) {
            return false;
        }
        try {
            // Lazy setup lets any entry point be called without a separate init step.
            if (!SoLoaderManager.getInstance().isInited()) {
                SoLoaderManager.getInstance().init(application);
            }
            SoLoaderManager.getInstance().prepareModule(MODULE);
            // Read after prepareModule so the result reflects this preparation attempt.
            boolean isSuccess = SoLoaderManager.getInstance().isSuccess(MODULE.name);
            LogUtil.d("SoLoader", "So Module: " + MODULE.name + "--register--" + isSuccess);
            if(!isSuccess){
                // Avoids a second download of the same module while one is running; the listener
                // below is added in both cases.
                if(!SoLoaderManager.getInstance().isModuleDownloading(MODULE.name)){
                    SoLoaderManager.getInstance().downloadModuleSilently(MODULE);
                }
                LogUtil.w("SoLoader", "---"+MODULE.name+"---没有下载完成so");
                SoLoaderManager.getInstance().addListener(MODULE.name, listener);
                return false;
            }

            // Always true at this point, since false returned above.
            return isSuccess;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }
}
