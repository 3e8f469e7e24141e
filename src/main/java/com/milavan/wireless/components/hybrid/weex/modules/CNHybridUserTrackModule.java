/*
 * Bridges Weex tracking calls to ClickTracker, the UT analytics default tracker and the hosting
 * activity's IBaseHybridInterface. Each method parses its JSON param and performs one tracking
 * action. It then answers the callback id with a flag that is true on success and false on
 * failure, while the status constant is the same in both cases. Page names pass through
 * HybridUserTrackUtils.getPageName before reaching ClickTracker. Calls that need
 * IBaseHybridInterface skip their action on other hosts and still report success.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.UserTrackClickModel;
import com.milavan.wireless.components.hybrid.model.UserTrackCommitEventModel;
import com.milavan.wireless.weex.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.utils.HybridUserTrackUtils;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClickTracker;

public class CNHybridUserTrackModule extends WXModule {
    @WXModuleAnno
    public void ctrlClicked(String param, String callbackId) {
        try {
            UserTrackClickModel model = JSON.parseObject(param, UserTrackClickModel.class);
            // An empty pageName leaves the tracked page name unchanged; otherwise it is updated
            // before the click is recorded. A null model throws here and reports false.
            if (!TextUtils.isEmpty(model.pageName)) {
                ClickTracker.updatePageName(mWXSDKInstance.getContext(), HybridUserTrackUtils.getPageName(model.pageName));
            }
            ClickTracker.ctrlClick(model.controlKey, model.args);

            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null,
                            null,
                            true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null,
                            null,
                            false, null));
        }

    }

    @WXModuleAnno
    public void commitEvent(String param, String callbackId) {
        try {
            UserTrackCommitEventModel model = JSON.parseObject(param, UserTrackCommitEventModel.class);
            // A null parse result reports false and returns before any hit is built.
            if (model == null) {
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                        CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
                return;
            }
            Map<String, String> args = model.args;
            // Missing args become an empty map so the fixed fields below can always be added.
            if (args == null) {
                args = new HashMap<>();
            }
            // The builder takes the page name and arg1 as its page and control. The same values
            // are also copied into the properties below.
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(model.pageName, model.arg1);
            // These reserved keys overwrite any same-named keys the caller supplied in args. Null
            // model fields are stored as null values.
            args.put("_field_event_id", model.eventID);
            args.put("_field_arg1", model.arg1);
            args.put("_field_arg2", model.arg2);
            args.put("_field_arg3", model.arg3);
            args.put("_field_page", model.pageName);
            builder.setProperties(args);

            // A failure while building or sending the hit reports false through the catch.
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, true,
                            null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false,
                            null));
        }
    }

    @WXModuleAnno
    public void updatePageInfo(String param, String callbackId) {
        try {
            UserTrackSpmModel model = JSON.parseObject(param, UserTrackSpmModel.class);

            // The spm is set before the page name. A null model throws and reports false.
            ClickTracker.updateSpmPage(mWXSDKInstance.getContext(), model.spmcnt);
            ClickTracker.updatePageName(mWXSDKInstance.getContext(), HybridUserTrackUtils.getPageName(model.name));
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    @WXModuleAnno
    public void updateCurrentPageProperty(String param, String callbackId) {
        try {
            Map<String, String> map = JSON.parseObject(param, HashMap.class);
            // A null map or a missing context reports false without touching the tracker.
            if (map != null && mWXSDKInstance.getContext() != null) {
                // The Weex instance itself, not its context, is passed as the page object.
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(mWXSDKInstance, map);
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                        CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            } else {
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                        CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            }

        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    @WXModuleAnno
    public void updateNextPageProperty(String param, String callbackId) {
        try {
            Map<String, String> map = JSON.parseObject(param, HashMap.class);
            if (map != null && mWXSDKInstance.getContext() != null) {
                // Targets the next page rather than the current one, so no page object is passed.
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                        CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            } else {
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                        CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            }

        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    @WXModuleAnno
    public void setCurrentSpmCnt(String param, String response, String callbackId) {
         try {
             UserTrackSpmModel model = JSON.parseObject(param, UserTrackSpmModel.class);
             // Only JSONException is caught in this method; any other exception propagates and no
             // callback is sent. A host that does not implement IBaseHybridInterface skips
             // setSpmCnt and still gets success.
             if (mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
                 IBaseHybridInterface baseHybridInterface = (IBaseHybridInterface) mWXSDKInstance.getContext();
                 baseHybridInterface.setSpmCnt(model.name, model.spmcnt);
             }
        } catch (JSONException e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            return;
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    @WXModuleAnno
    public void uploadPageLoadTime(String param, String callbackId) {
        try {
            // Ends the host's render measurement. Non-hybrid hosts skip it and still get success.
            if (mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
                IBaseHybridInterface baseHybridInterface = (IBaseHybridInterface) mWXSDKInstance.getContext();
                baseHybridInterface.measureEndRender();
            }
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }
}
