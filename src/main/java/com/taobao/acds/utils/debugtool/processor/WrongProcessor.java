/*
 * Fallback for unknown actions: it replies through the callback's error path with a fixed message
 * under "value".
 */
package com.taobao.acds.utils.debugtool.processor;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class WrongProcessor implements IProcessor {

    @Override
    public void doProcessor(WVCallBackContext context) {
        WVResult result = new WVResult();
        result.addData("value", "没有这个操作");
        // context must be non-null; ACDSH5Interface only runs a processor when it has a callback.
        context.error(result);
    }

}
