/*
 * Share-button listener that fires a share event into the page, with JSON data naming the
 * navigation bar as its source.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

class WVWebviewActivity$6 implements View.OnClickListener {
    final WVWebviewActivity activity;

    WVWebviewActivity$6(WVWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WVWebviewActivity.postNotificationToJS(activity.fragment.getWVWebView(), "share", "{\"from\": \"navbar\"}");
    }
}
