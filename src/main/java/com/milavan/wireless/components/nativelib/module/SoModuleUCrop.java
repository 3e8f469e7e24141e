/*
 * Registers the ucrop module, holding the single file libucrop.so, with SoLoaderManager, and only
 * in the main process. The call path is lazy manager init, register and a success check, then on
 * failure a download start plus a queued listener; the name "ucrop" keys every manager call.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.AppUtil;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

/**
 * ucrop的so模块，只在主进程注册
 */
public final class SoModuleUCrop extends SoModuleBase {

    public static final SoModule soModule = new SoModule();

    static {
        soModule.name = "ucrop";
        soModule.soFiles = new ArrayList<>();
        soModule.soFiles.add("libucrop.so");
    }

    /**
     * A fresh BaseSoLoadListener is made per call; the nested synchronized call re-enters the same
     * class lock.
     */
    public synchronized static boolean registerWithDefaultListener(Application app) {
        return SoModuleUCrop.registerModule(app, new BaseSoLoadListener());
    }

    public synchronized static boolean reloadAndRegister(Application app, SoLoaderManager.SoLoadListener listener) {
        SoLoaderManager.getInstance().resetModule(SoModuleUCrop.soModule.name);
        return SoModuleUCrop.registerModule(app, listener);
    }

    public synchronized static boolean registerModule(Application app, SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register：" + SoModuleUCrop.soModule.name +  " -------------");
        if (app == null) {
            return false;
        }
            try {
                // Outside the main process the method returns false without initializing the
                // manager or registering anything.
                if (AppUtil.isMainProcess(app)) {
                    if (!SoLoaderManager.getInstance().isInited()) {
                        SoLoaderManager.getInstance().init(app);
                    }
                    SoLoaderManager.getInstance().register(SoModuleUCrop.soModule);
                    boolean success = SoLoaderManager.getInstance().isSuccess(SoModuleUCrop.soModule.name);
                    LogUtil.d("SoLoader", "So Module: " + SoModuleUCrop.soModule.name + "--register--" + success);
                    if (!success) {
                        // 未在下载时开始下载
                        if (!SoLoaderManager.getInstance().isDownloading(SoModuleUCrop.soModule.name)) {
                            SoLoaderManager.getInstance().startDownload(SoModuleUCrop.soModule);
                        }
                        LogUtil.w("SoLoader", "---" + SoModuleUCrop.soModule.name + "---没有下载完成so");
                        SoLoaderManager.getInstance().addLoadListener(SoModuleUCrop.soModule.name, listener);
                        return false;
                    }
                    return true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        return false;
    }
}
