/*
 * A WVWebChromeClient built on the given context with no overrides, so apart from holding the
 * activity it acts like its base class.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.taobao.windvane.webview.WVWebChromeClient;

class WVWebviewActivity$7 extends WVWebChromeClient {
    final WVWebviewActivity activity;

    WVWebviewActivity$7(WVWebviewActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }
}
