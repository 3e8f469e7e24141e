/*
 * Describes the flutter native module (libflutter.so and libapp.so) and registers it with the
 * shared SoLoaderManager. register and reregister both funnel into registerModule. It initialises
 * the manager once, adds the module, and returns true only when the module's libraries are already
 * loaded. Otherwise it starts a download if none is running and attaches the listener for the
 * result. All three methods synchronise on the class, so concurrent registrations run one at a
 * time.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.components.nativelib.listener.DownloadSoLoaderListener;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

public final class SoModuleFlutter extends SoModuleBase {
    public static final SoModule module;
    static {
        module = new SoModule();
        //模块名字
        module.name = "flutter";
        //模块下包含的so
        module.soNames = new ArrayList<>();
        module.soNames.add("libflutter.so");
        module.soNames.add("libapp.so");
    }

    public static synchronized boolean register(Application application) {
        return registerModule(application, new DownloadSoLoaderListener());
    }

    public static synchronized boolean reregister(Application application, DownloadSoLoaderListener listener) {
        // Clears the manager's stored state for this module first, so registerModule sees it
        // afresh.
        SoLoaderManager.getInstance().resetModule(module.name);
        return registerModule(application, listener);
    }

    public static synchronized boolean registerModule(Application application, DownloadSoLoaderListener listener) {
        LogUtil.d("SoLoader", "------------- register："+module.name+" -------------");
        if (application == null ) return false;

        try {
            if(!SoLoaderManager.getInstance().isInited()){
                SoLoaderManager.getInstance().init(application);
            }
            SoLoaderManager.getInstance().addModule(module);
            boolean success = SoLoaderManager.getInstance().isSuccess(module.name);
            LogUtil.d("SoLoader", "So Module: "+module.name+"--register--" + success);
            if(!success) {
                // A running download is not restarted; startDownload fires only when this call
                // begins one, and only for a non-null listener.
                if (!SoLoaderManager.getInstance().isDownloading(module.name)) {
                    SoLoaderManager.getInstance().download(module);
                    if(listener!=null){
                        listener.startDownload();
                    }
                }
                LogUtil.w("SoLoader","---"+module.name+"---"+"没有下载完成so");
                //注册需要监听的模块
                SoLoaderManager.getInstance().registerListener(module.name, listener);
                return false;
            }
            return true;
        }catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
