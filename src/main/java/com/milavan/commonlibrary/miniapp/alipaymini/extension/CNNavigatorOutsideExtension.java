/*
 * Bridge action navigateToOutside routes a URL sent by a mini-app through the app's Router. One
 * exact URL, compared ignoring case, is rewritten to a fixed in-app route for any caller. Any
 * other URL is opened only when the calling app id is in the inner mini-app list; otherwise the
 * call is dropped.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.milavan.commonlibrary.miniapp.alipaymini.CNInnerMiniAppList;
import com.milavan.commonlibrary.router.Router;

public class CNNavigatorOutsideExtension implements BridgeExtension {


    @ActionFilter
    @Remote
    public void navigateToOutside(@BindingApiContext ApiContext context, @BindingParam(value = "url") String url,
                                    @BindingCallback final BridgeCallback callback){
        // A blank URL returns without routing and without a callback reply.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // This check runs before the app id check, so any mini-app can trigger this rewrite.
        if (url.equalsIgnoreCase("https://market.m.taobao.com/app/cn-yz/multi-activity/authCode.html?bizEntry=GUOGUO")) {
            Router.from(context.getAppContext()).toUri("guoguo://go/station_code?entrance=miniapp");
            return;
        }

        // This uses getInnerAppList, while CNMtopExtension checks getCnInnerAppList.
        if (!CNInnerMiniAppList.getInnerAppList().contains(context.getAppId())) {
            return;
        }

        Router.from(context.getAppContext()).toUri(url);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
