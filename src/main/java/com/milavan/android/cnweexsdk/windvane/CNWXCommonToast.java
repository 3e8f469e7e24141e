/*
 * Shows an Android Toast for the showToast bridge call when the web view context is an Activity,
 * then replies with success().
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

public class CNWXCommonToast extends WVApiPlugin {
    private final String SHOWTOAST_ACTION = "showToast";


    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (SHOWTOAST_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                String content = "";
                // Default used when timeInSeconds cannot be read: 1.5 seconds, which maps to
                // LENGTH_SHORT below.
                double time = 1.5;
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
                    content = jo.getString("content");
                    // getDouble returns a Double, so a missing timeInSeconds gives null and
                    // unboxing it throws. That exception is caught, keeping 1.5 while content
                    // keeps the value already read.
                    time = jo.getDouble("timeInSeconds");
                } catch (Exception e) {
                }
                // Toast accepts only LENGTH_SHORT (about 2 s) or LENGTH_LONG (about 3.5 s)
                int duration = time > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                // Only the 2-second threshold matters: a value of exactly 2 gives LENGTH_SHORT,
                // and 2.5 gives LENGTH_LONG.
                Toast.makeText(wvCallBackContext.getWebview().getContext(), content, duration).show();
                wvCallBackContext.success();
            }
        }
        return true;
    }
}
