/*
 * Title-bar button listener that fires the stored event name, with empty data, into the fragment's
 * web view page as a JavaScript event.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

class WVWebviewActivity$11 implements View.OnClickListener {
    final WVWebviewActivity activity;
    final String eventName;

    WVWebviewActivity$11(WVWebviewActivity activity,String eventName) {
        this.activity = activity;
        this.eventName = eventName;
    }

    @Override
    public void onClick(View view) {
        WVWebviewActivity.postNotificationToJS(activity.fragment.getWVWebView(), eventName, "");
    }
}
