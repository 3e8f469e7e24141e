/*
 * Bridges H5 pages to the debug tool. execute looks up a processor for the called method name
 * through ProcessorFactory and lets it reply through the WindVane callback; the param string is
 * not read.
 */
package com.taobao.acds.utils.debugtool;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.acds.utils.debugtool.processor.IProcessor;

/**
 * h5调用接口
 */
public class ACDSH5Interface extends WVApiPlugin {

    @Override
    public boolean execute(String methodName, String param,
            WVCallBackContext callback) {
        IProcessor processor = ProcessorFactory.getProcessor(methodName);
        // With no callback nothing runs, yet true is still returned, so every method name counts
        // as handled.
        if (callback != null) {
            processor.doProcessor(callback);
        }
        return true;
    }

}
