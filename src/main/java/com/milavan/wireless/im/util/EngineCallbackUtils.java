/*
 * Routes an engine result to an IEngineCallback: isInfo selects onInfo(infoCode), otherwise
 * onError(errorCode, errorMsg). A null callback is ignored.
 */
package com.milavan.wireless.im.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.IEngineCallback;

public class EngineCallbackUtils {
    public static  transient volatile IpChange $ipChange;
    public static void dispatchCallback(
            final IEngineCallback engineCallback,
            boolean isInfo,
            final int infoCode,
            final int errorCode,
            final String errorMsg
    ) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("edba7a10",new Object[]{engineCallback,new Boolean(isInfo),new Integer(infoCode),new Integer(errorCode),errorMsg});
            return;
        }
        // Only one code is used per call; with isInfo true, errorCode and errorMsg are not read.
        if (null != engineCallback) {
            if (isInfo) {
                engineCallback.onInfo(infoCode);
            } else {
                engineCallback.onError(errorCode, errorMsg);
            }
        }
    }
}
