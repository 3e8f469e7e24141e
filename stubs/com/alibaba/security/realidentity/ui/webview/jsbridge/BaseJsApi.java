// Stand-in for the maker's real-identity SDK: a JS action handler, built for one call with the
// verification screen and run with the page's parameters.
package com.alibaba.security.realidentity.ui.webview.jsbridge;

import android.content.Context;

import com.alibaba.security.realidentity.biz.config.RPBizConfig;
import com.alibaba.security.realidentity.ui.callback.UiCallback;

public abstract class BaseJsApi {
    protected final UiCallback uiCallback;

    protected BaseJsApi(UiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    public abstract boolean execute(Context context, String params, RPBizConfig bizConfig, ApiCallback apiCallback);
}
