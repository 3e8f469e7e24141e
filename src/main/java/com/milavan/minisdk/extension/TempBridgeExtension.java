/*
 * Bridge action dp that hands a mini-app request to plugins from MiniPluginRegistry, trying each
 * plugin class in order until one accepts it. Each candidate is created, initialized and kept in
 * miniPluginList before handleEvent runs, and removed again if it declines. Accepted plugins stay
 * in the list so that onFinalized can finalize them when the extension ends. Unlike invoke in
 * HybridEngineBridgeExtension, replies pass the plugin's JSON straight through and failures use
 * the container's error response.
 */
package com.milavan.minisdk.extension;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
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

public class TempBridgeExtension implements BridgeExtension {

    /**
     * Collects every plugin that accepted a dp call over the life of this extension instance;
     * accepted plugins are only reached again in onFinalized.
     */
    private List<MiniPlugin> miniPluginList = new ArrayList<>();
    @Override
    public void onInitialized() {
        System.out.println("=======================onInitialized");
    }

    @Override
    public void onFinalized() {
        System.out.println("=======================onFinalized");
        if(miniPluginList.size() > 0){
            for (MiniPlugin miniPlugin:miniPluginList) {
                miniPlugin.onFinalized();
            }
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void dp(@BindingRequest JSONObject request,@BindingNode(App.class) App app,
                    @BindingApiContext ApiContext apiContext,@BindingCallback BridgeCallback callback){
        List<Class<? extends MiniPlugin>> miniPlugins = MiniPluginRegistry.getInstance().getPluginClasses();
        for (Class<? extends MiniPlugin> miniPluginClass:miniPlugins) {

            // onSuccess sends the plugin's object as the whole reply with no success wrapper.
            // onFail sends a BridgeResponse.Error carrying the plugin's code and message.
            PluginCallback pluginCallback = new PluginCallback() {
                @Override
                public void sendEvent(String eventName, JSONObject jsonObject) {
                    apiContext.sendEvent(eventName,jsonObject,null);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    if(callback != null){
                       callback.sendJSONResponse(response);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    if(callback != null){
                       callback.sendBridgeResponse(new BridgeResponse.Error(errorCode,errorMessage));
                    }
                }
            };
            try {
                MiniPlugin miniPlugin = miniPluginClass.newInstance();
                miniPlugin.onInitialized();
                // Added before handleEvent runs: a decline removes it again, but an exception from
                // handleEvent leaves it in the list, so onFinalized still finalizes that instance.
                miniPluginList.add(miniPlugin);
                boolean ret = miniPlugin.handleEvent(apiContext.getActivity(),JsonMapUtils.toHashMap(request),pluginCallback);
                if(!ret){
                    miniPluginList.remove(miniPlugin);
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // Returning here ends the search at the first plugin that accepts; the reply itself
            // comes through pluginCallback.
            return;
        }
        // Reached only when the registry is empty or every plugin declined or threw, and answers
        // with the container's unknown-error response.
        if(callback != null){
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        }
    }

    @Override
    public Permission permit() {
        return null;
    }
}
