/*
 * Forwards Weex network requests to a request class loaded by reflection. cnNetworkRequest reads
 * gateType from the JSON and, unless it is top, instantiates the class named in CNWXConstant and
 * calls its request method with the context, the raw param, the success callback and the instance
 * id.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.lang.reflect.Method;

public class CNWXRequestNetWorkModule extends WXModule {


    @WXModuleAnno
    public void cnNetworkRequest(String param, String errorCallBack, String successCallBack) {
        invokeRequest(param , errorCallBack , successCallBack);
    }

    private void invokeRequest(String param, String errorCallBack, String successCallBack) {
        // The mtop default survives only a parse failure; a parsed object without gateType returns
        // null, which is still not top, so the request goes out either way.
        String type = "mtop";
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            type = jsonObject.getString("gateType");
        } catch (Exception e) {

        }
        // "top" gateway requests are not dispatched
        if(!"top".equals(type)) {
            mtopRequest(param , successCallBack);
        }

    }

    private void mtopRequest(String param, String callBack) {
        try {
            Class<?> newClass = Class.forName(CNWXConstant.WEEX_REQUEST_NETWORK_CLASS_KEY);
            // The target needs a no-argument constructor for newInstance and a method taking a
            // Context plus three strings in the order param, callback, instance id.
            Method newMethod = newClass.getMethod(CNWXConstant.WEEX_REQUEST_NETWORK_METHOD_KEY, Context.class, String.class , String.class , String.class);
            newMethod.invoke(newClass.newInstance() , mWXSDKInstance.getContext(),param, callBack , this.mWXSDKInstance.getInstanceId());
        } catch (Exception e) {
            // Failures are only printed and the error callback is not forwarded, so the page gets
            // no reply.
            e.printStackTrace();
        }
    }

    /**
     * Performs the same reflective call as mtopRequest, with the same class and method.
     */
    private void topRequest(String param, String callBack) {
        try {
            Class<?> newClass = Class.forName(CNWXConstant.WEEX_REQUEST_NETWORK_CLASS_KEY);
            Method newMethod = newClass.getMethod(CNWXConstant.WEEX_REQUEST_NETWORK_METHOD_KEY, Context.class, String.class , String.class , String.class);
            newMethod.invoke(newClass.newInstance() , mWXSDKInstance.getContext(),param, callBack , this.mWXSDKInstance.getInstanceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
