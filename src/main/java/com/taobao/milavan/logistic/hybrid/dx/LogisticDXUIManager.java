package com.taobao.milavan.logistic.hybrid.dx;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

public class LogisticDXUIManager extends CNDxManager {

    /**
     * isInit and onDestroy read and clear this field. getInstance assigns it, and the
     * holder instance stays alive.
     */
    private static LogisticDXUIManager mInstance = null;

    private LogisticDXUIManager() {

    }

    public static LogisticDXUIManager getInstance() {
        mInstance = LogisticDXUIManagerHolder.INSTANCE;
        return mInstance;
    }

    public static boolean isInit() {
        return mInstance != null;
    }

    public static void onDestroy() {
        mInstance = null;
    }

    @Override
    public String getModuleName() {
        return "logistic";
    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static final class LogisticDXUIManagerHolder {
        private static final LogisticDXUIManager INSTANCE = new LogisticDXUIManager();
    }
}
