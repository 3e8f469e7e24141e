/*
 * Opens the native logistics map for an order from a Weex page. It parses the JSON params into
 * GGMailMapModel, passes orderCode to Nav in a Bundle, and answers the callback with true once
 * navigation returns, or with false if parsing or navigation throws.
 */
package com.milavan.wireless.weex.modules;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.GGMailMapModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNHybridGGMailMapModule extends WXModule {
    @WXModuleAnno
    public void gotoMailMap(String params, String callback) {
        try {
            GGMailMapModel inputModel = JSON.parseObject(params, GGMailMapModel.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", inputModel.orderCode);
            Nav.from(mWXSDKInstance.d()).withExtras(bundle).toUri("http://app.example/logistic_map");

            // Success is sent right after toUri returns; nothing from the map page is awaited.
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, true, null));
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, false, null));
        }
    }
}
