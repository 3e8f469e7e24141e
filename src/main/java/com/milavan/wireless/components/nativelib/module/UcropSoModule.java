/*
 * Registers libucrop.so as the loader module "ucrop" and reports whether the shared
 * SoLoaderManager has it ready. isPrepared and prepareLive both end in prepare, which initializes
 * the manager on first use and prepares the module. On failure it starts a silent download if none
 * is running, and it stores the caller's listener for a later result. Because the methods are
 * static synchronized, concurrent callers for this module run one at a time.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

/**
 * 裁剪so
 */
public final class UcropSoModule extends SoModuleBase {
    /**
     * Single descriptor shared by every call; MODULE.name keys downloads, listeners and status in
     * the manager.
     */
    public static final SoModule MODULE = new SoModule();

    static {
        MODULE.name = "ucrop";
        MODULE.soFiles = new ArrayList<>();
        MODULE.soFiles.add("libucrop.so");
    }

    /**
     * @param application 应用的application
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean isPrepared(final Application application) {
        // A fresh BaseSoLoadListener is stored when the module is not ready, even though the
        // caller only wants the boolean.
        return prepare(application, new BaseSoLoadListener());
    }

    /**
     * @param application 应用的application
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean prepareLive(Application application, final SoLoaderManager.SoLoadListener listener) {
        // Listeners stored under "ucrop" are cleared before preparing, so the given listener is
        // added after that clear.
        SoLoaderManager.getInstance().clearListeners(UcropSoModule.MODULE.name);
        return prepare(application, listener);
    }

    /**
     * @param application 应用的application
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean prepare(Application application, final SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register：" + MODULE.name + " -------------");
        // Without an application the manager cannot be initialized, so this reports not ready.
        if (application == null) {
            return false;
        }

        try {
            if (!SoLoaderManager.getInstance().isInited()) {
                SoLoaderManager.getInstance().init(application);
            }
            SoLoaderManager.getInstance().prepareModule(MODULE);
            boolean success = SoLoaderManager.getInstance().isSuccess(MODULE.name);
            LogUtil.d("SoLoader", "So Module: " + MODULE.name + "--register--" + success);

            if (!success) {
                if (!SoLoaderManager.getInstance().isModuleDownloading(MODULE.name)) {
                    // Starts a download only when none is already running under this name.
                    SoLoaderManager.getInstance().downloadModuleSilently(MODULE);
                }
                LogUtil.w("SoLoader", "---" + MODULE.name + "---没有下载完成so");
                SoLoaderManager.getInstance().addListener(MODULE.name, listener);
                return false;
            }
        } catch (Throwable e) {
            // Any throwable from the manager is reported as not ready instead of being thrown.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
