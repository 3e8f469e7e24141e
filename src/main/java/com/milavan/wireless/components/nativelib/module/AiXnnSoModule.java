/*
 * Registers libai_xnn_7z.so as the loader module "ai_xnn" and asks the shared SoLoaderManager
 * whether it is ready. Every entry point ends in prepare. On first use prepare initializes the
 * manager, then prepares the module. On a negative result it starts a silent download unless one
 * is running, and it leaves a listener to be told later. All three entry points are static
 * synchronized, so they lock this class and run one at a time.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

/**
 * ai_xnn so
 */
public final class AiXnnSoModule extends SoModuleBase {
    /**
     * Module descriptor, filled once in the static block; its name is the key for every manager
     * call below.
     */
    public static final SoModule MODULE = new SoModule();

    static {
        MODULE.name = "ai_xnn";
        MODULE.soFiles = new ArrayList<>();
        MODULE.soFiles.add("libai_xnn_7z.so");
    }

    /**
     * @param application 应用的application
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean isPrepared(final Application application) {
        // Passes a fresh BaseSoLoadListener, so a caller that only wants the current state still
        // leaves a listener when the module is not ready.
        return prepare(application, new BaseSoLoadListener());
    }

    /**
     * @param application 应用的application
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean prepareLive(Application application, final SoLoaderManager.SoLoadListener listener) {
        // Clears listeners stored under this module's name first, so the listener passed here is
        // added after that clear.
        SoLoaderManager.getInstance().clearListeners(AiXnnSoModule.MODULE.name);
        return prepare(application, listener);
    }

    /**
     * @param application 应用的application
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean prepare(Application application, final SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register：" + MODULE.name + " -------------");
        if (application == null) {
            return false;
        }

        try {
            // Initialization must come before prepareModule; the check keeps init to one call per
            // manager.
            if (!SoLoaderManager.getInstance().isInited()) {
                SoLoaderManager.getInstance().init(application);
            }
            SoLoaderManager.getInstance().prepareModule(MODULE);
            boolean success = SoLoaderManager.getInstance().isSuccess(MODULE.name);
            LogUtil.d("SoLoader", "So Module: " + MODULE.name + "--register--" + success);

            if (!success) {
                // Skips starting a second download when one is already running under this name.
                if (!SoLoaderManager.getInstance().isModuleDownloading(MODULE.name)) {
                    SoLoaderManager.getInstance().downloadModuleSilently(MODULE);
                }
                LogUtil.w("SoLoader", "---" + MODULE.name + "---没有下载完成so");
                SoLoaderManager.getInstance().addListener(MODULE.name, listener);
                return false;
            }
        } catch (Throwable e) {
            // Any error while preparing or registering is reported as not ready rather than
            // thrown.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
