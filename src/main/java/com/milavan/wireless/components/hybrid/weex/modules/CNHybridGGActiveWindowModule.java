/*
 * Shows a floating window requested by Weex script. It parses FloatingViewData and passes it, with
 * the instance's context cast to Activity, to a HybridGGActiveWindowApi created once per module
 * instance. The callback gets an empty success reply right after makeActive returns, or a failure
 * reply if parsing, the cast or makeActive throws.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridGGActiveWindow;
import com.milavan.wireless.components.hybrid.api.HybridGGActiveWindowApi;
import com.milavan.wireless.components.hybrid.model.FloatingViewData;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;

/**
 * weex模块：展示浮层弹窗
 */
public class CNHybridGGActiveWindowModule extends WXModule implements HybridGGActiveWindow {

    private HybridGGActiveWindowApi mApi;

    public CNHybridGGActiveWindowModule() {
        mApi = new HybridGGActiveWindowApi();
    }

    /**
     * 展示弹框
     *
     * @param windowData
     * @param callback
     */
    @WXModuleAnno
    public void makeActive(String windowData, String callback) {
        try {
            FloatingViewData viewData = JSON.parseObject(windowData, FloatingViewData.class);
            // A context that is not an Activity throws ClassCastException, and the catch turns it
            // into a failure reply.
            mApi.makeActive((Activity) (mWXSDKInstance.getContext()), viewData);
            HashMap<String, Boolean> map = new HashMap<String, Boolean>();

            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

}
