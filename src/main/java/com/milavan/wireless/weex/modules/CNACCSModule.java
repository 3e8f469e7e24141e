/*
 * Passes pushed messages on to a Weex page. The constructor subscribes the module to the default
 * EventBus, and registerACCSMessageHandler stores the page's JSCallback and turns on a stored
 * switch. After that, each WeexAccsEvent with non-empty JSON is parsed and sent through the stored
 * callback. onActivityDestroy unsubscribes the module and drops the callback.
 */
package com.milavan.wireless.weex.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.eventbus.event.WeexAccsEvent;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNACCSModule extends WXModule {

    private EventBus mEventBus;
    private JSCallback callback;

    public CNACCSModule(){
        mEventBus = EventBus.getDefault();
        if (mEventBus != null){
            mEventBus.register(this);
        }

    }

    @WXModuleAnno
    public void registerACCSMessageHandler(String config,String configData,JSCallback callback){
        // Only the latest callback is kept, so a second registration replaces the first.
        this.callback = callback;
        SharedPreUtils.getInstance(mWXSDKInstance.getContext()).setAccsWeexSwitch(true);
        // Acknowledges the registration with configData as the callback id, not through the stored
        // JSCallback.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), configData
                , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    public void onEvent(WeexAccsEvent event){
        try{
            if (!TextUtils.isEmpty(event.json)){
                Map<String,Object> map = new HashMap<>();
                // Each payload holds the fixed serviceId plus the parsed JSON under ACCSData. For
                // example, event.json {"a":1} yields {serviceId, ACCSData:{a:1}}.
                map.put("serviceId","guoguo");
                JSONObject jsonObject = JSON.parseObject(event.json);

                map.put("ACCSData",jsonObject);


                // invokeAndKeepAlive leaves the callback usable for the next event. Any exception
                // from parsing or invoking is swallowed by the empty catch.
                callback.invokeAndKeepAlive(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            }
        }catch (Exception ex){

        }
    }

    public void onActivityDestroy() {
        if (mEventBus != null && mEventBus.isRegistered(this)){
            mEventBus.unregister(this);
        }
        callback = null;
    }
}
