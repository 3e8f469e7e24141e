/*
 * Forwards a page's openChat bridge call, with its raw request JSON and the page's activity, to
 * the IEBizProxy implementation supplied through the extension point. If the proxy comes back
 * null, the caller gets NOT_FOUND.
 */
package com.alibaba.triver.ebiz.api;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

public class ChatBridgeExtension implements BridgeExtension {
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void openChat(@BindingRequest JSONObject requestParams, @BindingNode(Page.class) Page page, @BindingCallback final BridgeCallback callback) {
        // The proxy is looked up on every call rather than cached, so the null check below
        // reflects what is available at call time.
        IEBizProxy ebizProxy = ExtensionPoint.as(IEBizProxy.class).create();
        if (ebizProxy != null) {
            // On this path the method sends no bridge response itself. The bridge callback is not
            // passed on, and the SkuCallback given is an anonymous instance that overrides no
            // methods.
            ebizProxy.openChat(page.getPageContext().getActivity(), requestParams, new IEBizProxy.SkuCallback() {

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
        // Returns no Permission object for this extension.
        return null;
    }
}
