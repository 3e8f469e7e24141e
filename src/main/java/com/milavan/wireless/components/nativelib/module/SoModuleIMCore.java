/*
 * Registers the IMCore module, a single native library, with the shared SoLoaderManager, but only
 * from the app's main process. registerModule initialises the manager if needed, adds the module
 * and returns true when it is already loaded. Otherwise it starts a download unless one is
 * running, attaches the listener, and returns false. reregister resets the module's state before
 * doing the same.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.AppUtil;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

public final class SoModuleIMCore extends SoModuleBase {

    public static final SoModule module;
    static {
        module = new SoModule();
        //模块名字
        module.name = "IMCore";
        //模块下包含的so
        module.soNames = new ArrayList<>();
        module.soNames.add("libinet.201708.so");
    }

    public static synchronized boolean register(Application application) {
        return registerModule(application, new BaseSoLoadListener());
    }

    public static synchronized boolean reregister(Application application, SoLoaderManager.SoLoadListener listener) {
        SoLoaderManager.getInstance().resetModule(module.name);
        return registerModule(application, listener);
    }

    public static synchronized boolean registerModule(Application application, SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register："+module.name+" -------------");
        if (application == null ) return false;

        try {
            // Outside the main process nothing is initialised, added or downloaded, and the method
            // falls through to return false.
            if(AppUtil.isMainProcess(application)){
                if(!SoLoaderManager.getInstance().isInited()){
                    SoLoaderManager.getInstance().init(application);
                }
                SoLoaderManager.getInstance().addModule(module);
                boolean success = SoLoaderManager.getInstance().isSuccess(module.name);
                LogUtil.d("SoLoader", "So Module: "+module.name+"--register--" + success);
                if(!success) {
                    // Unlike the flutter module there is no startDownload hook here; the listener
                    // only hears the final result.
                    if (!SoLoaderManager.getInstance().isDownloading(module.name)) {
                        SoLoaderManager.getInstance().download(module);
                    }
                    LogUtil.w("SoLoader","---"+module.name+"---"+"没有下载完成so");
                    //注册需要监听的模块
                    SoLoaderManager.getInstance().registerListener(module.name, listener);
                    // false also means pending: the caller learns of completion through the
                    // listener.
                    return false;
                }
                return true;
            }
        }catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
