/* Stand-in for the mini-app kernel (a host program): a web view of the UC core; no UC core ships, so it is Android's web view. */
package com.alipay.mobile.nebulauc.impl;

import android.content.Context;
import android.webkit.WebView;

public class UCWebView extends WebView {

    public UCWebView(Context context) {
        super(context);
    }
}
