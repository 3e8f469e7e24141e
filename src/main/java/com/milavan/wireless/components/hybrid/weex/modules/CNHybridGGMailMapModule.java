/*
 * Opens the logistics map screen for one order on behalf of a Weex page. The JSON parameters are
 * parsed into a model, and its orderCode is passed as an extra on the routed URI. The callback
 * reports success as soon as navigation is requested, and reports failure if anything throws.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.GGMailMapModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNHybridGGMailMapModule extends WXModule {
    @WXModuleAnno
    public void gotoMailMap(String parameters, String callback) {
        try {
            // A null model makes the orderCode access below throw, which also leads to the failure
            // callback.
            GGMailMapModel ggMailMapModel = JSON.parseObject(parameters, GGMailMapModel.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", ggMailMapModel.orderCode);
            Router.from(mWXSDKInstance.getContext()).withExtras(bundle).toUri("guoguo://go/logistic_map");
            // Success means only that the route was requested. It does not wait for the map screen
            // to open or finish.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            return;
        } catch (Exception e) {

        }
        // Failure path, reached only when the try block threw.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }
}
