/*
 * Handles the openMonitor action by calling ACDSLogger.openMonitor and passing its Boolean on as
 * the success value, which reaches the page as "true" or "false".
 */
package com.taobao.acds.utils.debugtool.processor;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.debugtool.DebugToolCallBack;
import com.taobao.acds.utils.debugtool.DebugToolCallBackImpl;

public class OpenMonitorProcess implements IProcessor{

    @Override
    public void doProcessor(WVCallBackContext context) {
        openMonitor(new DebugToolCallBackImpl<Boolean>(context));
    }
    
    public static void openMonitor(DebugToolCallBack<Boolean> callback) {
        boolean isOpen = ACDSLogger.openMonitor();
        callback.onSuccess(isOpen);
    }

}
