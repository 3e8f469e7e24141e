/*
 * Answers a mini-app bridge call with the device location as JSON. cnLocation picks a Context in
 * order: the page's activity, then the environment service's top activity, then the tracked
 * current activity. It passes that Context and the caller's options to HybridLocationUtils, whose
 * listener sends latitude, longitude, accuracy and location type to the bridge callback. An
 * exception thrown while choosing the Context or starting the request is answered with an error
 * JSON on the same callback, and onFinalized tears down HybridLocationUtils.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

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
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.CurrentActivityTracker;

public class CNLocationBridgeExtension implements BridgeExtension {

    public static transient volatile IpChange $ipChange;

    @ActionFilter
    @Remote
    public void cnLocation(@BindingParam(value = "assignAccuracy", booleanDefault = false) boolean assignAccuracy,
        @BindingParam(value = "useCache", booleanDefault = true) boolean useCache,
        @BindingParam(value = "accuracy", floatDefault = 10) float accuracy,
        @BindingParam(value = "requestPermission", booleanDefault = false) boolean needPermission,
        @BindingNode(Page.class) Page page,
        @BindingCallback BridgeCallback callback) {
        // The requested accuracy only counts when assignAccuracy is true; otherwise it is reset,
        // so a call with accuracy 10 and assignAccuracy false passes 0.
        if (!assignAccuracy) {
            accuracy = 0;
        }
        try {
            Context context = null;
            // Both the page context and its activity must be non-null before the page's activity
            // is used.
            if (page.getPageContext() != null && page.getPageContext().getActivity() != null) {
                context = page.getPageContext().getActivity();
            } else {
                RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
                context = (Context) environmentService.getTopActivity().get();
            }
            // Fall back to the app's tracked current activity
            if (context == null) {
                context = CurrentActivityTracker.getInstance().getCurrentActivity();
            }
            // Arguments go in the order needPermission, useCache, accuracy, a fixed 0, context,
            // and the success response is sent only from onGetLocation.
            HybridLocationUtils.getLocationWithPermission(new HybridLocationUtils.LocationListener() {
                @Override
                public void onGetLocation(CNGeoLocation2D location) {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("latitude", location.latitude);
                    jsObj.put("longitude", location.longitude);
                    // Accuracy is stored as a boxed Double, unlike the other fields, which are put
                    // as they are.
                    jsObj.put("accuracy", Double.valueOf(location.accuracy));
                    jsObj.put("locationType", location.locationType);
                    callback.sendJSONResponse(jsObj);
                }
            }, needPermission, useCache, accuracy, 0, context);

        } catch (Exception e) {
            // The error reply uses the same callback as a success, so the caller must check for
            // the error key rather than a separate failure path.
            JSONObject jsObj = new JSONObject();
            jsObj.put("error", e.getMessage());
            jsObj.put("errorMessage", "定位服务错误");
            callback.sendJSONResponse(jsObj);
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onFinalized() {
        // Releases HybridLocationUtils when the bridge extension is finalized.
        HybridLocationUtils.destroy();
    }
}
