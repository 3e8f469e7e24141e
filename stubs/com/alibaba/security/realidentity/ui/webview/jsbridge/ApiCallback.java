// Stand-in for the maker's real-identity SDK: the result channel of one JS action, back to the page.
package com.alibaba.security.realidentity.ui.webview.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;

public interface ApiCallback {
    void onSuccess(WVResult data);

    void onSuccess(String data);

    void onSuccess();

    void onError(WVResult data);

    void onError(String data);

    void onError();

    void onEvent(String eventName, String data);
}
