/*
 * Lets script ask whether it runs inside a container page: it reports success when the callback's
 * context is a ContainerPage and fail otherwise, each with an empty string.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.ContainerPage;
import unnamed.BridgeCallback;

public class WindmillEnv extends ContainerBaseBridge {

    @JSBridgeMethod(uiThread = true)
    public void isWindmill(Map<String, Object> argsMap, BridgeCallback callback){
        if(callback.getContext() instanceof ContainerPage) {
            callback.success("");
        }else{
            callback.fail("");
        }
    }

}
