/*
 * Decides which mini-apps count as inner apps by checking the app id against CNInnerMiniAppList.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.proxy;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.milavan.commonlibrary.miniapp.alipaymini.CNInnerMiniAppList;

public class CNTinyAppInnerProxyImpl implements TinyAppInnerProxy {
    @Override
    public boolean isInner(App app) {
        // A null app or an empty app id is never inner.
        if (app == null || TextUtils.isEmpty(app.getAppId())) {
            return false;
        }

        // The id must appear exactly in the list.
        if (CNInnerMiniAppList.getInnerAppList().contains(app.getAppId())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEmbedWebViewInnerAppBlack(@Nullable Page page) {
        return false;
    }
}
