/*
 * Registers the ai_xnn module, whose one file is libai_xnn_7z.so, with SoLoaderManager. Unlike the
 * RN and ucrop modules there is no main-process check, so any process that calls registerModule
 * initializes the manager and registers. Apart from a null app or a thrown error, false means the
 * module wasn't successful yet: a download is running or was started, and the listener was queued.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

/**
 * ai_xnn的so模块
 */
public final class SoModuleXNN extends SoModuleBase {

    public static final SoModule soModule = new SoModule();

    static {
        soModule.name = "ai_xnn";
        soModule.soFiles = new ArrayList<>();
        soModule.soFiles.add("libai_xnn_7z.so");
    }

    public synchronized static boolean registerWithDefaultListener(Application app) {
        return SoModuleXNN.registerModule(app, new BaseSoLoadListener());
    }

    /**
     * Reset runs before registering, and both run under this class's lock.
     */
    public synchronized static boolean reloadAndRegister(Application app, SoLoaderManager.SoLoadListener listener) {
        SoLoaderManager.getInstance().resetModule(SoModuleXNN.soModule.name);
        return SoModuleXNN.registerModule(app, listener);
    }


    public synchronized static boolean registerModule(Application app, SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register：" + soModule.name + " -------------");
        if (app == null) {
            return false;
        }
        try {
            // Lazy init means the first module to register passes its Application to the manager.
            if (!SoLoaderManager.getInstance().isInited()) {
                SoLoaderManager.getInstance().init(app);
            }
            SoLoaderManager.getInstance().register(soModule);
            boolean success = SoLoaderManager.getInstance().isSuccess(soModule.name);
            LogUtil.d("SoLoader", "So Module: " + soModule.name + "--register--" + success);
            if (!success) {
                // 未在下载时开始下载
                if (!SoLoaderManager.getInstance().isDownloading(soModule.name)) {
                    SoLoaderManager.getInstance().startDownload(soModule);
                }
                LogUtil.w("SoLoader", "---" + soModule.name + "---没有下载完成so");
                // The listener is queued only on this path; the true path returns without storing
                // it.
                SoLoaderManager.getInstance().addLoadListener(soModule.name, listener);
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }
}
