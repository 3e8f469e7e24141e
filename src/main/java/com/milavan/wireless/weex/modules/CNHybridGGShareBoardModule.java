/*
 * Hands share data from a Weex page to ShareHybrid and reports the outcome. The JSON params become
 * a GGShareBoardModel, and sharing runs only when two conditions hold. The callback gets true
 * unless parsing or sharing throws.
 */
package com.milavan.wireless.weex.modules;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.share.ShareHybrid;
import com.milavan.wireless.weex.model.GGShareBoardModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNHybridGGShareBoardModule extends WXModule {

    @WXModuleAnno
    public void share(String params, String callback) {
        try {
            GGShareBoardModel inputModel = JSON.parseObject(params, GGShareBoardModel.class);
            // ShareHybrid takes an Activity, so when the instance's d() result is any other type,
            // or shareData is null, nothing is shared, yet the callback below still reports true.
            if (mWXSDKInstance.d() instanceof Activity) {
                if (inputModel.shareData != null) {
                    new ShareHybrid().shareHybrid((Activity) mWXSDKInstance.d(), inputModel.shareData);
                }
            }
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
