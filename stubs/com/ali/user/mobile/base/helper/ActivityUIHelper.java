// Stand-in for the account SDK's screen helper (com.ali.user.mobile.base.helper): the dialogs and
// toasts of one of its screens; it keeps the screen it serves.
package com.ali.user.mobile.base.helper;

import android.app.Activity;

public class ActivityUIHelper {
    private final Activity activity;

    public ActivityUIHelper(Activity activity) {
        this.activity = activity;
    }
}
