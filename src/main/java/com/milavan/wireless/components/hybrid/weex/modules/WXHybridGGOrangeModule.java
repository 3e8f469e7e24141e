/*
 * Lets Weex JavaScript read configuration through HybridConfigCenterApi, either one key with a
 * default or a whole group. Each method parses the JSON into ConfigCenterModel, puts the API
 * result under "data", and replies directly with CNWXBaseCallBack.getCallBackOption instead of the
 * base-module call helper. Any exception gives a reply with success flag false and no data. Both
 * success and failure replies pass the same WEEX_HY_SUCCESS code, so only the boolean flag tells
 * them apart.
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

public class WXHybridGGOrangeModule extends WXModule {

    private HybridConfigCenterApi mApi = new HybridConfigCenterApi();
    /**
     * Holds the request most recently parsed. Each call overwrites it and reads it only within
     * that same call.
     */
    private ConfigCenterModel mConfigCenterModel;


    @WXModuleAnno
    public void getConfig(String json, String callBackId) {
        try {
            mConfigCenterModel = JSON.parseObject(json , ConfigCenterModel.class);
            HashMap<String , Object> hashMap = new HashMap<>();

            // The default from the request is handed to the API along with group and key. Whatever
            // the API returns, including null, is sent under "data".
            hashMap.put("data" , mApi.getConfig(mConfigCenterModel.GroupName , mConfigCenterModel.key , mConfigCenterModel.defaultConfig));
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callBackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , hashMap , null , true , null));

        } catch (Exception e) {
            // Parse errors and API exceptions both end here. JavaScript gets no message, only the
            // false flag.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callBackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , false , null));
        }
    }

    @WXModuleAnno
    public void getGroupConfig(String json , String callBackId) {
        try {
            mConfigCenterModel = JSON.parseObject(json , ConfigCenterModel.class);
            HashMap<String , Object> hashMap = new HashMap<>();

            // Only GroupName is read from the model. key and defaultConfig are ignored for group
            // lookups.
            hashMap.put("data" , mApi.getGroupConfig(mConfigCenterModel.GroupName));
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callBackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , hashMap , null , true , null));

        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callBackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , false , null));
        }
    }
}
