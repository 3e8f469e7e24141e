/*
 * Answers two WindVane bridge actions that read configuration values. Each parses the JSON
 * parameter into a ConfigCenterModel, runs the matching HybridConfigCenterApi lookup, and sends
 * back a HY_SUCCESS callback option serialized as JSON. Both branches overwrite the shared
 * mConfigCenterModel field before reading it, so the field holds only the most recently parsed
 * request.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;

import java.util.HashMap;

/**
 * 动态配置插件
 */
public class WVHybridGGOrangePlugin extends WVApiPlugin {
    private final String GET_CONFIG_ACTION = "getConfig";
    private final String GET_GROUP_CONFIG = "getGroupConfig";

    private HybridConfigCenterApi mApi;

    private ConfigCenterModel mConfigCenterModel;
    public WVHybridGGOrangePlugin(){
        mApi = new HybridConfigCenterApi();
    }


    @Override
    public boolean execute(String action, String s, WVCallBackContext wvCallBackContext) {
        //处理动态配置获取逻辑
        if (GET_CONFIG_ACTION.equals(action)){
            try {
                // A parse or lookup failure is printed and answered with an error callback.
                mConfigCenterModel = JSON.parseObject(s,ConfigCenterModel.class);
                HashMap<String, Object> data = new HashMap<>();
                // The group name, key and defaultConfig from the request go to getConfig, and its
                // result is stored under "data", while the group action uses "value".
                data.put("data", mApi.getConfig(mConfigCenterModel.GroupName,
                        mConfigCenterModel.key,mConfigCenterModel.defaultConfig));
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",data,"",true,null)));
            }catch (Exception e){
                e.printStackTrace();
                wvCallBackContext.error();
            }
        }else if (GET_GROUP_CONFIG.equals(action)){
            try {
                // If parsing yields no model, reading GroupName throws, and the catch below turns
                // that into an error callback.
                mConfigCenterModel = JSON.parseObject(s,ConfigCenterModel.class);
                HashMap<String, Object> data = new HashMap<>();
                data.put("value",mApi.getGroupConfig(mConfigCenterModel.GroupName));
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",data,"",true,null)));
            }catch (Exception e){
                e.printStackTrace();
                wvCallBackContext.error();
            }
        }else {
            // Unknown actions return false, so the bridge reports them as unsupported.
            return false;
        }
        // Both recognized actions return true even after an error callback, because true here
        // means the action was handled, not that it succeeded.
        return true;
    }
}
