/*
 * Passes tracking calls from a Weex page to MilavanStatistics. ctrlClicked forwards a control key
 * and its args. updatePageInfo sets the page's spm value and name and, for a CNWXPageActivity,
 * also sets the spm_url taken from its parameter map. Each call answers its callback with true, or
 * with false if anything throws, including a failed cast.
 */
package com.milavan.wireless.weex.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.weex.model.UserTrackClickModel;
import com.milavan.wireless.weex.model.UserTrackSpmModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * Forwards page click and page-view tracking to MilavanStatistics.
 */
public class CNHybridUserTrackModule extends WXModule {

    /**
     * Holds the last non-empty page name passed to updatePageInfo; an empty name leaves the
     * earlier value in place.
     */
    private String pageName = "";

    @WXModuleAnno
    public void ctrlClicked(String params, String callback) {
        try {
            UserTrackClickModel userTrackClickModel = JSON.parseObject(params, UserTrackClickModel.class);
            MilavanStatistics.ctrlClick(userTrackClickModel.controlKey, userTrackClickModel.args);
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, true, null));
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, false, null));
        }

    }

    @WXModuleAnno
    public void updatePageInfo(String params, String callback) {
        try {
            UserTrackSpmModel userTrackSpmModel = JSON.parseObject(params, UserTrackSpmModel.class);
            if (!TextUtils.isEmpty(userTrackSpmModel.name)) {
                pageName = userTrackSpmModel.name;
            }
            // Both casts throw ClassCastException when the instance's d() result is not an
            // Activity; that lands in the catch, skips the remaining updates and reports false.
            MilavanStatistics.updateSpmPage((Activity) mWXSDKInstance.d(), userTrackSpmModel.spmcnt);
            // The raw name is passed here, so an empty name is forwarded even though pageName kept
            // the earlier one.
            MilavanStatistics.updatePageName((Activity) mWXSDKInstance.d(), userTrackSpmModel.name);
            if (mWXSDKInstance.d() instanceof CNWXPageActivity) {
                // spm_url is read only from a CNWXPageActivity's parameter map; for other hosts
                // this call leaves the spm url unchanged.
                MilavanStatistics.updateSpmUrl((String) ((CNWXPageActivity) mWXSDKInstance.d()).getParamMap().get("spm_url"));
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
