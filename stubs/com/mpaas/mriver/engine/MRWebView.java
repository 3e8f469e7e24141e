/* Stand-in for the mPaaS mini-app kernel (a host program): the web view a page render shows, Android's WebView. */
package com.mpaas.mriver.engine;

import android.content.Context;
import android.webkit.WebView;

public class MRWebView extends WebView {
    public MRWebView(Context context) {
        super(context);
    }
}
