/*
 * Loads a native library by name through CNSystem.loadLibrary and then System.loadLibrary,
 * reporting success as a boolean instead of throwing.
 */
package com.milavan.wireless.hook;

import android.support.annotation.Keep;

import com.alibaba.wxlib.log.BaseLog;
import com.milavan.wireless.CNSystem;

@Keep
public final class SoInstallMgrSdkHook {
    public static boolean loadLibSo(String libSoName) {
        try {
            CNSystem.loadLibrary(libSoName);
            System.loadLibrary(libSoName);
            return true;
        } catch (Throwable throwable) {
            BaseLog.w("LOAD_SO", "init library failed(Error):" + throwable.getMessage(), throwable);
            return false;
        }
    }
}
