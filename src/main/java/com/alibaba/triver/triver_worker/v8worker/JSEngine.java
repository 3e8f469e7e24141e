/*
 * Starts the JS engine unless it is disabled, which returns false without initializing; otherwise
 * JSEngine2 gets a new DefaultJSEngineDelegate and its result is returned.
 */
package com.alibaba.triver.triver_worker.v8worker;

import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alipay.mobile.jsengine.JSEngine2;

import java.io.Serializable;

public class JSEngine implements Serializable {
    public static String TAG = "jsengine";

    public static boolean Initialize() {
        if (CommonUtils.isJSEngineDisabled()) {
            return false;
        }

        return JSEngine2.Initialize(new DefaultJSEngineDelegate());
    }
}
