/*
 * Bridges push messages posted on an EventBus to a script-side callback that stays alive across
 * many invocations. The constructor registers the module on the default bus.
 * registerACCSMessageHandler stores the JSCallback, turns a shared-preference switch on, and
 * acknowledges through the options callback id. Each posted JsonMessage then reaches onEvent,
 * which wraps the parsed JSON and invokes the stored callback without consuming it.
 * onActivityDestroy unregisters from the bus and clears the callback, so the module stops
 * receiving messages from then on.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonMessage;

public class CNHybridACCSModule extends WXModule {
    private EventBus mEventBus = EventBus.getDefault();
    //保留的回调，每条ACCS消息通过invokeAndKeepAlive多次调用
    private JSCallback callback;

    /**
     * Registering here lets onEvent receive the JsonMessage objects that the ACCS service posts
     * for as long as this module instance stays registered.
     */
    public CNHybridACCSModule() {
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    /**
     * 监听ACCS推送消息
     *
     * @param paramsJson
     * @param options
     * @param callbackId
     */
    @WXModuleAnno
    public void registerACCSMessageHandler(String paramsJson, String options,
                                           JSCallback callbackId) {
        // Replaces any earlier callback, so only the most recent registration receives messages.
        callback = callbackId;
        SharedPreUtils.getInstance().setAccsWeexSwitch(true);
        //回调注册结果
        WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                options,
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    /**
     * EventBus calls this for each posted JsonMessage through its onEvent naming convention. A
     * null or empty json is ignored, and any exception from parsing or invoking is dropped without
     * a reply.
     */
    public void onEvent(JsonMessage event) {
        try {
            if (!TextUtils.isEmpty(event.json)) {
                Map<String, Object> resultData = new HashMap<>();
                resultData.put("serviceId", "guoguo");
                JSONObject jsonObject = JSON.parseObject(event.json);
                resultData.put("ACCSData", jsonObject);
                // The payload is {serviceId, ACCSData: parsed object}; invokeAndKeepAlive lets the
                // same callback fire again for the next message.
                callback.invokeAndKeepAlive(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultData, null, true, null));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        callback = null;
    }
}
