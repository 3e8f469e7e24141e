/*
 * Exposes navigation calls to Weex pages: opening a target by url, going back one or more pages
 * with optional result data, flagging the hosting activity so back presses go to script callbacks,
 * and recording a page alias. Each call parses its JSON params with fastjson and acts on the
 * object returned by mWXSDKInstance.d(), but only when that object is a CNWXContainerActivity or
 * CNWXPageActivity (or, for a single-step back, any Activity). It then passes a success option
 * built by CNWXBaseCallBack, with the callback id, to WXSDKManager. The register and unregister
 * calls only set flags and ids on the activity.
 */
package com.milavan.wireless.weex.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.base.CNWXContainerActivity;
import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.weex.jump.CNWXUrlJump;
import com.milavan.wireless.weex.model.NavigatorGoBackModel;
import com.milavan.wireless.weex.model.PageAliasModel;
import com.pnf.dex2jar0;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNNavigatorModule extends WXModule {

    /**
     * 跳转到一个页面
     */
    @WXModuleAnno
    public void openURL(String params, String callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        if (!TextUtils.isEmpty(params)) {

            // Empty defaults mean a parse failure leaves url empty, so the whole call does
            // nothing, not even the success report.
            String url = "";
            String param = "";
            String type = "";
            try {
                JSONObject object = JSON.parseObject(params);
                url = object.getString(CNWXConstant.WEEX_LOADING_URL);
                param = object.getString(CNWXConstant.WEEX_LOADING_PARAM);
                // navtype picks the opener; when it is absent, the url alone decides through
                // jumpPage.
                type = object.getString("navtype");
            } catch (Exception e) {

            }

            if (!TextUtils.isEmpty(url)) {
                // Dispatch: no navtype goes to jumpPage, and a navtype equal to the native, H5 or
                // Weex key picks that opener. Any other navtype acts only when the url contains
                // the wildcard key, and then the url's own navtype decides. Example: navtype "foo"
                // with a url lacking the wildcard opens nothing but still reports success.
                if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
                    CNWXUrlJump.jumpPage(url, mWXSDKInstance.d());
                } else if (type.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
                    CNWXUrlJump.openNative(url, param, mWXSDKInstance.d());
                } else if (type.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                    CNWXUrlJump.openH5Url(url, param, mWXSDKInstance.d());
                } else if (type.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                    CNWXUrlJump.openWeexUrl(url, param, mWXSDKInstance.d());
                } else if (url.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {

                    // The navtype query parameter is read from the url itself; a missing one gives
                    // null, which the isEmpty checks route to openNative.
                    Uri uri = Uri.parse(url);
                    String navType = uri.getQueryParameter("navtype");
                    if (!TextUtils.isEmpty(navType) && navType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                        CNWXUrlJump.openH5Url(url, param, mWXSDKInstance.d());
                    } else if (!TextUtils.isEmpty(navType) && navType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                        CNWXUrlJump.openWeexUrl(url, param, mWXSDKInstance.d());
                    } else {
                        CNWXUrlJump.openNative(url, param, mWXSDKInstance.d());
                    }
                }

                // Reported for every non-empty url, whichever branch ran and whether or not any
                // page was opened.
                WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            }
        }
    }

    /**
     * 页面返回 可回传值
     */
    @WXModuleAnno
    public void goBack(String params, String backData, String callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        // Only JSONException is caught; on malformed params no page is closed and no success is
        // reported.
        try {
            NavigatorGoBackModel navigatorGoBackModel = JSON.parseObject(params, NavigatorGoBackModel.class);
            // When parsing yields null, a default model stands in so the call still proceeds using
            // the model's default fields.
            if (navigatorGoBackModel == null) {
                navigatorGoBackModel = new NavigatorGoBackModel();
            }
            // More than one layer is handed to PageStackManager, passing backData only when it is
            // non-empty; a value of 1, 0 or a negative number closes just the current activity.
            if (navigatorGoBackModel.backLayersNumber > 1) {
                if (TextUtils.isEmpty(navigatorGoBackModel.backData)) {
                    PageStackManager.getInstance().goBack(navigatorGoBackModel.backLayersNumber);
                } else {
                    PageStackManager.getInstance().goBack(navigatorGoBackModel.backLayersNumber, navigatorGoBackModel.backData);
                }
            } else {
                if (mWXSDKInstance.d() instanceof Activity) {
                    Activity activity = (Activity) mWXSDKInstance.d();
                    Intent intent = new Intent();
                    intent.putExtra("resultData", navigatorGoBackModel.backData);
                    // -1 is Activity.RESULT_OK, so the previous screen receives backData under the
                    // extra "resultData". If the host is not an Activity, nothing closes but
                    // success is still reported.
                    activity.setResult(-1, intent);
                    activity.finish();
                }
            }

            WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (JSONException e) {

        }

    }

    /**
     * 注册返回回调
     */
    @WXModuleAnno
    public void registerComeBackHandler(String params, String callback, String comeBackcallback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        // Stores the flag, this instance's c() value and the comeBackcallback id on the host. Any
        // other host type is ignored, yet success is still reported; params is not read.
        if (mWXSDKInstance.d() instanceof CNWXContainerActivity) {
            ((CNWXContainerActivity) mWXSDKInstance.d()).setComeBackHandler(true);
            ((CNWXContainerActivity) mWXSDKInstance.d()).setComeBackHandlerId(mWXSDKInstance.c());
            ((CNWXContainerActivity) mWXSDKInstance.d()).setComeBackHandlerCallback(comeBackcallback);
        } else if (mWXSDKInstance.d() instanceof CNWXPageActivity) {
            ((CNWXPageActivity) mWXSDKInstance.d()).setComeBackHandler(true);
            ((CNWXPageActivity) mWXSDKInstance.d()).setComeBackHandlerId(mWXSDKInstance.c());
            ((CNWXPageActivity) mWXSDKInstance.d()).setComeBackHandlerCallback(comeBackcallback);
        }

        WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    /**
     * 拦截返回
     */
    @WXModuleAnno
    public void registerNativeGoBackCatcher(String params, String callback, String caughtCallback) {
        // Works like registerComeBackHandler, but sets the go-back catcher flag, the
        // caughtCallback id and this instance's c() value; only these two host types are affected.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        //设置拦截标识
        if (mWXSDKInstance.d() instanceof CNWXContainerActivity) {
            ((CNWXContainerActivity) mWXSDKInstance.d()).setNativeGoBackCatcher(true);
            ((CNWXContainerActivity) mWXSDKInstance.d()).setNativeGoBackCatcherCallback(caughtCallback);
            ((CNWXContainerActivity) mWXSDKInstance.d()).setNativeGoBackCatcherId(mWXSDKInstance.c());
        } else if (mWXSDKInstance.d() instanceof CNWXPageActivity) {
            ((CNWXPageActivity) mWXSDKInstance.d()).setNativeGoBackCatcher(true);
            ((CNWXPageActivity) mWXSDKInstance.d()).setNativeGoBackCatcherCallback(caughtCallback);
            ((CNWXPageActivity) mWXSDKInstance.d()).setNativeGoBackCatcherId(mWXSDKInstance.c());
        }

        WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    /**
     * 取消拦截返回
     */
    @WXModuleAnno
    public void unregisterNativeGoBackCatcher(String params, String callback, String caughtCallback) {
        // Only the catcher flag is turned off here; params and caughtCallback are not read.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        //设置拦截标识
        if (mWXSDKInstance.d() instanceof CNWXContainerActivity) {
            ((CNWXContainerActivity) mWXSDKInstance.d()).setNativeGoBackCatcher(false);
        } else if (mWXSDKInstance.d() instanceof CNWXPageActivity) {
            ((CNWXPageActivity) mWXSDKInstance.d()).setNativeGoBackCatcher(false);
        }

        WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    /**
     * Sets aliasModel.aliasName from params on the host activity; the aliasName argument itself is
     * not read. A JSON error skips the alias, but success is still reported afterwards.
     */
    @WXModuleAnno
    public void setPageAlias(String params, String aliasName, String callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        try {

            PageAliasModel aliasModel = JSON.parseObject(params, PageAliasModel.class);
            //设置页面别名
            if (mWXSDKInstance.d() instanceof CNWXContainerActivity) {
                ((CNWXContainerActivity) mWXSDKInstance.d()).setAliasName(aliasModel.aliasName);
            } else if (mWXSDKInstance.d() instanceof CNWXPageActivity) {
                ((CNWXPageActivity) mWXSDKInstance.d()).setAliasName(aliasModel.aliasName);
            }
        } catch (JSONException e) {

        }
        WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }
}
