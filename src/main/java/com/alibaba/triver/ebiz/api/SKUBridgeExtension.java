/*
 * Exposes two bridge actions that open and close a product SKU panel by handing the work to an
 * IEBizProxy extension, which is created anew on each call. showSku first records a tracking event
 * built from the item id and the app's start URL, then opens the panel with the page's activity.
 * hideSku closes the panel using the application context, so it never reads the page it binds.
 * When no proxy implementation exists, either action answers with NOT_FOUND; otherwise the bridge
 * callback is not used here.
 */
package com.alibaba.triver.ebiz.api;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.AppPageInfo;
import com.alibaba.triver.ebiz.utils.TrackUtils;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

public class SKUBridgeExtension implements BridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void showSku(@BindingRequest JSONObject params, @BindingNode(Page.class) Page page,
                     @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {

        // track for showSKU
        final IEBizProxy eBizProxy = ExtensionPoint.as(IEBizProxy.class).create();
        // A null proxy means no provider is registered, and that is the only branch in which the
        // caller receives a response from this method.
        if (eBizProxy != null) {
            AppPageInfo appPageInfo = new AppPageInfo(page.getApp());
            // An absent "itemId" reaches the tracker as null, because fastjson's getString returns
            // null for missing keys; the page path comes from the owning app's start URL.
            TrackUtils.trackItemEvent("TRVTbApiPage", "TRVshowSku", apiContext.getAppId(), params.getString("itemId"),
                    TrackUtils.parseUrl(appPageInfo.getStartUrl()), "/mapp.guide.pdp");
            // The request params go to the proxy unchanged, with an empty SkuCallback, so nothing
            // the panel reports is forwarded to the bridge callback.
            eBizProxy.openSKU(apiContext.getActivity(), params, new IEBizProxy.SkuCallback() {
            });
        } else {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
    }

    @ActionFilter
    @Remote
    @ThreadType(ExecutorType.UI)
    public void hideSku(@BindingNode(Page.class) Page page, @BindingCallback final BridgeCallback callback) {
        final IEBizProxy eBizProxy = ExtensionPoint.as(IEBizProxy.class).create();
        if (eBizProxy != null) {
            // The context comes from the environment service rather than from the page.
            eBizProxy.hideSKU(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), new IEBizProxy.SkuCallback() {
            });
        } else {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        // No extension-specific Permission object is supplied for these actions.
        return null;
    }
}
