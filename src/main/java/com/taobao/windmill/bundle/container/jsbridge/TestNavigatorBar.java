/*
 * Shows the "message" argument as a short Android Toast in the caller's context; the callback is
 * never answered with success or failure.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.widget.Toast;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.BridgeCallback;

public class TestNavigatorBar extends JSBridge {

    @JSBridgeMethod(uiThread = true)
    public void toast(Map<String, Object> argsMap, BridgeCallback callback) {
        String message = (String) argsMap.get("message");
        Toast.makeText(callback.getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
