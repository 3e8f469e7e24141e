/*
 * Bridges two actions from Weex JavaScript. One starts a third-party website login for a package.
 * The other clears cookies. Neither method catches exceptions, so a failure sends no callback at
 * all rather than a failure reply.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.webkit.CookieManager;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridThirdPackageImportApi;
import com.milavan.wireless.components.hybrid.model.ImportPackageModule;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import unnamed.CookieClearedEvent;

public class WXHybridThirdPackageImportModule extends WXModule {

    private HybridThirdPackageImportApi mApi = new HybridThirdPackageImportApi();

    @WXModuleAnno
    public void handleTapForPackageInfo(String json , String callBackId) {
        ImportPackageModule importPackageModule = RNParamParserUtils.parseObject(json,ImportPackageModule.class);
        // The login receives the Weex instance's Android context and only the packageInfo part of
        // the parsed model.
        mApi.thirdPartyWebsiteLogin(mWXSDKInstance.getContext() , importPackageModule.packageInfo);

        // Sent as soon as thirdPartyWebsiteLogin returns, so success means the login call was
        // made, not that it completed.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callBackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , true , null));
    }

    @WXModuleAnno
    public void deleteLocalCookieForUrl(String json , String callBackId) {
        // The json argument is not read. Every cookie held by the WebView CookieManager is
        // removed, not only those for a given URL.
        CookieManager.getInstance().removeAllCookie();
        // Posted after the removal, so EventBus subscribers see the cleared state when they react.
        EventBus.getDefault().post(new CookieClearedEvent());

        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callBackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , true , null));
    }

}
