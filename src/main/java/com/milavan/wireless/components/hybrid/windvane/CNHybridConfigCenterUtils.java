/*
 * WindVane bridge plugin that answers one action, getConfig. The JSON params are parsed into
 * ConfigCenterModel, and the value for platform, namespace and key is fetched from
 * HybridConfigCenterApi with an empty string as the last argument. The reply is then serialized
 * with fastjson before it is handed to success.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;

import java.util.HashMap;
import java.util.Map;

/**
 *  云配置插件
 *
 */

public class CNHybridConfigCenterUtils extends WVApiPlugin  {


    private final String GET_CONFIG_ACTION = "getConfig";

    private HybridConfigCenterApi mApi = new HybridConfigCenterApi();
    private ConfigCenterModel mConfigCenterModel;

    public CNHybridConfigCenterUtils() {}

    @Override
    public boolean execute(String action,  String params, WVCallBackContext wvCallBackContext) {
       // execute returns true for every action, including ones it does not answer.
       if (GET_CONFIG_ACTION.equals(action)){
            try{
                mConfigCenterModel = JSON.parseObject(params, ConfigCenterModel.class);
                Map<String, Object> jsonObject = new HashMap<>();
                jsonObject.put("value",mApi.getConfig(mConfigCenterModel.platform,mConfigCenterModel.namespace,
                        mConfigCenterModel.key,""));
                // The reply wraps the value map with the HY_SUCCESS code, an empty message and a
                // true flag, and is then turned into a JSON string.
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", jsonObject, "", true, null)));
            }catch (Exception e){
                // On an exception the stack trace is printed, and wvCallBackContext gets an
                // error reply.
                e.printStackTrace();
                wvCallBackContext.error();
            }
        }
        return true;
    }


}
