/*
 * Exposes a mini-app bridge action, cnLocation, that finds an Android Context for the calling page
 * and asks HybridLocationUtils for a position. The mini app receives a JSON object with latitude,
 * longitude, accuracy and locationType. The reply is sent from the listener and not from
 * cnLocation itself, so it arrives whenever the helper calls back. When the extension is finalized
 * it calls HybridLocationUtils.destroy, which ties the helper's cleanup to this extension's
 * lifetime.
 */
package com.milavan.commonlibrary.miniapp;

import android.content.Context;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;

/**
 * 小程序定位能力 cnLocation。
 */
@SuppressWarnings("unused")
public class CNLocationBridgeExtension implements BridgeExtension {

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        HybridLocationUtils.destroy();
    }


    /**
     *cnLocation
     *
     * @param assignAccuracy 是否期望指定定位精度
     * @param useCache 是否可以使用缓存
     * @param accuracy 如果指定定位精度，期望的定位精度
     * @param requestPermission 若是没有权限是否进行请求
     * @param page 必须，用于取得当前上下文
     * @param callback 返回处理后的结果（error, JSONObject）
     */
    @ActionFilter
    @Remote
    public void cnLocation(@BindingParam(value = "assignAccuracy", booleanDefault = false) boolean assignAccuracy,
                           @BindingParam(value = "useCache", booleanDefault = true) boolean useCache,
                           @BindingParam(value = "accuracy", floatDefault = 10.0f) float accuracy,
                           @BindingParam(value = "requestPermission", booleanDefault = false) boolean requestPermission,
                           @BindingNode(Page.class)Page page, @BindingCallback final BridgeCallback callback) {
        // Without assignAccuracy the requested accuracy is forced to 0, so the 10.0 default and
        // any caller value only apply when assignAccuracy is true; e.g. assignAccuracy=false with
        // accuracy=5 passes 0.
        if (!assignAccuracy) { //不指定精度时不限制定位精度
            accuracy = 0;
        }
        try {
            Context context;
            // Context is taken from three sources in turn: the page's activity, then the
            // environment service's top activity, then GuoguoActivityManager. A null page fails
            // here and ends in the catch block.
            if (page.getPageContext() != null && page.getPageContext().getActivity() != null) {
                context = page.getPageContext().getActivity();
            } else {
                //无法从页面取得 Activity 时使用栈顶 Activity
                context = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
            }
            // Only the top-activity branch can leave context null at this point, because the first
            // branch checks its activity for null before using it.
            if (context == null) {
               context  = GuoguoActivityManager.getInstance().getCurrentActivity();
            }
            // The arguments are positional (listener, requestPermission, useCache, accuracy, 0L,
            // context) and must keep this order to match the helper's signature.
            HybridLocationUtils.getLocationWithPermission(new HybridLocationUtils.LocationListener() {
                @Override
                public void onGetLocation(CNGeoLocation2D result) {
                    // The four fields of the delivered location are copied under the key names the
                    // mini app reads.
                    JSONObject resultStr = new JSONObject();
                    resultStr.put("latitude",result.latitude);
                    resultStr.put("longitude",result.longitude);
                    resultStr.put("accuracy",result.accuracy);
                    resultStr.put("locationType",result.locationType);
                    callback.sendJSONResponse(resultStr);
                }
            }, requestPermission, useCache, accuracy, 0L, context);
        } catch (Exception e) {
            // Errors use the same sendJSONResponse channel as success, so the caller tells them
            // apart by the "error" key. Only exceptions thrown while the request is being set up
            // reach this block.
            JSONObject result = new JSONObject();
            result.put("error",e.getMessage());
            result.put("errorMessage","定位服务错误");
            callback.sendJSONResponse(result);
        }
    }

}
