/*
 * Handles the readMonitor action by wrapping the text from ACDSLogger.readMonitor in a JSON object
 * under "value".
 */
package com.taobao.acds.utils.debugtool.processor;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.debugtool.DebugToolCallBack;
import com.taobao.acds.utils.debugtool.DebugToolCallBackImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadMonitorProcessor implements IProcessor {

    @Override
    public void doProcessor(WVCallBackContext context) {
        readMonitor(new DebugToolCallBackImpl<JSONObject>(context));
    }
    
    /**
     * Being static synchronized, only one read runs at a time across all callers. If the content
     * is null, put removes the key, so the page gets an object with no value.
     */
    public static synchronized void readMonitor(DebugToolCallBack<JSONObject> callback) {
        JSONObject obj = new JSONObject();
        String content = ACDSLogger.readMonitor();
        try {
            obj.put("value", content);
        } catch (JSONException e) {
            ACDSLogger.error("ACDS3.0 DEBUG TOOL", e.getMessage(), e);
        }
        callback.onSuccess(obj);
    }

}
