/* Stand-in for Weex's network adapter: the app's HTTP client for a page's requests. */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpStart();

        void onHttpFinish(WXResponse response);
    }
}
