/*
 * Registers the KitCore module, four MNN-related libraries, with the shared SoLoaderManager and
 * loads them on a background task. Registration follows the same path as the other modules:
 * initialise the manager once, add the module, and return true only if it is already loaded.
 * Otherwise it starts a download if none is running and attaches the listener. install is separate
 * and does not check registration; it loads libraries by short name through CNSystem.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;

import com.milavan.wireless.CNSystem;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.ArrayList;

public final class SoModuleKitCore extends SoModuleBase {
    public static final SoModule module;
    static {
        module = new SoModule();
        //模块名字
        module.name = "KitCore";

        //模块下包含的so
        module.soNames = new ArrayList<>();
        // These file names are what the manager downloads; install loads the same four by name
        // without the lib prefix and .so suffix.
        module.soNames.add("libMNN.so");
        module.soNames.add("libMNN_CL.so");
        module.soNames.add("libMNN_Express.so");
        module.soNames.add("libmnnkitcore.so");
    }

    public static synchronized boolean register(Application application) {
        return registerModule(application, new BaseSoLoadListener());
    }

    public static synchronized boolean reregister(Application application, SoLoaderManager.SoLoadListener listener) {
        // Clears this module's stored state before registering again.
        SoLoaderManager.getInstance().resetModule(module.name);
        return registerModule(application, listener);
    }

    public static synchronized boolean registerModule(Application application, SoLoaderManager.SoLoadListener listener) {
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
                if (!SoLoaderManager.getInstance().isDownloading(module.name)) {
                    SoLoaderManager.getInstance().download(module);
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


    /**
     * Returns at once; loading runs later on the Coordinator at BG_TOP priority, so callers cannot
     * tell from here whether it worked.
     */
    public static void install() {
        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                try{
                    // The other three load in the listed order only if libMNN loads; their own
                    // results are not checked.
                    if(CNSystem.loadLibrary("MNN")){
                        LogUtil.i("SoLoader", "install libMNN.so success");
                        CNSystem.loadLibrary("MNN_CL");
                        CNSystem.loadLibrary("MNN_Express");
                        CNSystem.loadLibrary("mnnkitcore");
                    }
                }catch (Throwable e) {
                    LogUtil.e("SoLoader",e.getMessage());
                    e.printStackTrace();
                }
            }
        }, Priority.BG_TOP);

    }
}
