/*
 * Shows the share board for a Weex page and reports which share channel the user picked. share
 * acknowledges the call through the string callback right away, and each later click result goes
 * through the JSCallback using the base module's jsCallback helper. The board is shown only when
 * the context is an Activity and the parsed model has share data. Otherwise the call still reports
 * success without showing anything.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.components.hybrid.HybridShareBoardModule;
import com.milavan.wireless.components.hybrid.model.GGShareBoardModel;
import com.milavan.wireless.components.share.ShareHybrid;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGShareBoardModule extends WXHybridBaseModule implements HybridShareBoardModule {
    @WXModuleAnno
    public void share(String parameters, String callback, final JSCallback jsCallback) {
        try {
            GGShareBoardModel model = JSON.parseObject(parameters, GGShareBoardModel.class);
            // A null model throws here and reaches the failure callback. A non-Activity context or
            // missing shareData skips the board without any error.
            if (mWXSDKInstance.getContext() instanceof Activity && null != model.shareData) {
                ShareHybrid shareBoardHelper = new ShareHybrid();
                shareBoardHelper.shareHybridItems((Activity) mWXSDKInstance.getContext(), model.shareData, model.title, model.message);
                // Each click builds a map with is_cancel and the channel name mapped from the
                // ShareType, then sends it through jsCallback.
                shareBoardHelper.registerShareResultListener(new ShareResultListener() {
                    @Override
                    public void click(boolean isCancel, ShareType shareType) {
                        Map<String, Object> res = new HashMap<>();
                        res.put("is_cancel", isCancel);
                        res.put("share_way_name", ShareMapTypeEnum.getNameByShareType(shareType));
                        jsCallback(jsCallback, res);
                    }
                });
            }
            // Acknowledges the call itself, before any share result. The outcome arrives
            // separately through jsCallback.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            return;
        } catch (Exception e) {
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }
}
