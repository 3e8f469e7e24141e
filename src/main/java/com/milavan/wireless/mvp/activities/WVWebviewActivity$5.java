/*
 * Title-bar left-button listener that routes the tap through the activity's back handling, so it
 * acts like the back key.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

class WVWebviewActivity$5 implements View.OnClickListener {
    final WVWebviewActivity activity;

    WVWebviewActivity$5(WVWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
