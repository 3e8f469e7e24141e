/*
 * Shows and hides a loading indicator for Weex pages through CNWXFeaturesModuleUtil.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.android.cnweexsdk.weex.view.CNWXCommonProgressDialog;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNWXLoadingModule extends WXModule {

    private CNWXCommonProgressDialog commonProgressDialog;

    @WXModuleAnno
    public void showLoading(String params, String callBack) {

        CNWXFeaturesModuleUtil.showLoading(mWXSDKInstance.getContext());
    }

    @WXModuleAnno
    public void hideLoading(String params) {
        // hideLoading passes no context, so which indicator gets closed is decided inside
        // CNWXFeaturesModuleUtil.
        CNWXFeaturesModuleUtil.hideLoading();
    }
}
