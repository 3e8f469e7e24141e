/*
 * Weex counterpart of the config lookup. getConfig parses a JSON string into ConfigCenterModel
 * with fastjson, then asks HybridConfigCenterApi for the value under platform, namespace and key,
 * with an empty string as the last argument. The reply goes through WXSDKManager to the callback
 * id of the owning instance.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据平台从配置中心取配置
 *
 * @Description: 获取云配置接口
 */
public class CNHybridConfigCenterModule extends WXModule {

    private ConfigCenterModel mConfigCenterModel;

    private HybridConfigCenterApi mApi = new HybridConfigCenterApi();

    /**
     * Both branches pass WEEX_HY_SUCCESS, and only the boolean flag, true or false, tells success
     * from failure. The failure reply carries no data. If parsing yields null, reading platform
     * throws, and the reply comes from the catch.
     */
    @WXModuleAnno
    public void getConfig(String params,String callback){
        try {
            mConfigCenterModel = JSON.parseObject(params, ConfigCenterModel.class);
            Map<String, Object> jsonObject = new HashMap<>();
            jsonObject.put("value",mApi.getConfig(mConfigCenterModel.platform,mConfigCenterModel.namespace,
                    mConfigCenterModel.key,""));
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, jsonObject, null, true, null));
        } catch (Exception e){
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }

    }
}
