/* Stand-in for the maker's social sign-in JS bridge: no social sign-in service is on this machine,
 * so every call fails and no session starts. */
package com.taobao.android.sns4android.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class SNSJsbridge extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        callback.error();
        return true;
    }
}
