/*
 * Holds one LogisticDetailDxManager per process and registers it with DxInstanceManager under
 * LOGISTIC_DETAIL when it is created. onDestroy drops the instance and unregisters it, so the next
 * getInstance builds and registers a new one. isInit reports whether an instance currently exists.
 */
package com.taobao.cainiao.logistic.util;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;

public class LogisticDetailDxManager extends CNDxManager {

    private static LogisticDetailDxManager mInstance;

    public static boolean isInit() {
        return mInstance != null;
    }

    /**
     * Creation and registration run together under the class lock, so concurrent first calls yield
     * a single registered instance.
     */
    public synchronized static LogisticDetailDxManager getInstance() {
        if (mInstance == null) {
            mInstance = new LogisticDetailDxManager();
            DxInstanceManager.getInstance().register(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL, mInstance);
        }
        return mInstance;
    }

    public static void onDestroy(){
        mInstance = null;
        DxInstanceManager.getInstance().unregister(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
    }

    @Override
    public String getModuleName() {
        return "logistic_detail";
    }
}
