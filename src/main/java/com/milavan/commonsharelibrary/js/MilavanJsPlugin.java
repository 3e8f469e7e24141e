/*
 * A JS bridge plugin whose execute, for any action, keeps the latest callback context in a field
 * and returns the isSuccess flag.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class MilavanJsPlugin extends WVApiPlugin {
    private WVCallBackContext callBackContext = null;

    boolean isSuccess = false;
    public MilavanJsPlugin() {
    }


    @Override
    public boolean execute(String action, String params,
                           WVCallBackContext callbackContext) {


        this.callBackContext = callbackContext;


        return isSuccess;
    }
}
