/*
 * Generic bridge action that lets registered plugins answer a mini-app call. invoke() walks the
 * plugin classes from MiniPluginRegistry in order, creating and initializing a fresh instance of
 * each and offering it the whole request as a map. The first plugin whose handleEvent returns true
 * ends the search. Each plugin gets its own PluginCallback, which wraps replies in a JSON object
 * with a success flag and forwards events through the ApiContext. If no plugin accepts, a failure
 * object naming the method is sent.
 */
package com.milavan.minisdk.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.milavan.minisdk.temp.MiniPlugin;
import com.milavan.minisdk.temp.MiniPluginRegistry;
import com.milavan.minisdk.temp.PluginCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonMapUtils;

public class HybridEngineBridgeExtension implements BridgeExtension {
    /**
     * Holds at most one plugin, the latest one that accepted a call, because the list is cleared
     * before each add.
     */
    private List<MiniPlugin> miniPluginList = new ArrayList<>();

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void invoke(@BindingRequest JSONObject request,
                       @BindingParam("method") String method,
                       @BindingParam("params") String params,
                       @BindingApiContext ApiContext apiContext,
                       @BindingCallback BridgeCallback visitor) {
        List<Class<? extends MiniPlugin>> miniPlugins = MiniPluginRegistry.getInstance().getPluginClasses();
        boolean handled = false;
        for (Class<? extends MiniPlugin> miniPluginClass:miniPlugins) {

            // Built anew for each plugin so it captures this call's apiContext and visitor.
            // Success becomes {success:true, data:response}; failure becomes {success:false,
            // error:code, errorMessage:message}.
            PluginCallback pluginCallback = new PluginCallback() {
                @Override
                public void sendEvent(String eventName, JSONObject jsonObject) {
                    apiContext.sendEvent(eventName,jsonObject,null);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    if(visitor != null){
                        JSONObject result = new JSONObject();
                        result.put("success",true);
                        result.put("data",response);
                        visitor.sendJSONResponse(result);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    if(visitor != null){
                        JSONObject result = new JSONObject();
                        result.put("success",false);
                        result.put("error",errorCode);
                        result.put("errorMessage",errorMessage);
                        visitor.sendJSONResponse(result);
                    }
                }
            };
            try {
                // newInstance() needs a public no-argument constructor; a class without one throws
                // here, and the loop moves on to the next plugin.
                MiniPlugin miniPlugin = miniPluginClass.newInstance();
                miniPlugin.onInitialized();
                // The plugin sees the full request map, not only method and params, and decides
                // from it whether the call is its own.
                boolean ret = miniPlugin.handleEvent(apiContext.getActivity(),JsonMapUtils.toHashMap(request),pluginCallback);
                if(!ret){
                    continue;
                }
                miniPluginList.clear();
                miniPluginList.add(miniPlugin);
            } catch (Exception e) {
                // A plugin that throws during creation, init or handling is treated like one that
                // declined, so a later plugin still gets the call.
                e.printStackTrace();
                continue;
            }
            handled = true;
            break;
        }
        // handled stays false for an empty registry or when every plugin declines or throws, so
        // the caller still gets a reply. For method "scan" the reply is {success:false,
        // errorMessage:"no plugin handled the method: scan"}.
        if (!handled && visitor != null) {
            JSONObject result = new JSONObject();
            result.put("success",false);
            result.put("errorMessage","no plugin handled the method: " + method);
            visitor.sendJSONResponse(result);
        }
    }
}
