/*
 * Hides the soft keyboard for whichever view holds focus in the calling Activity.
 */
package com.taobao.windmill.api.basic.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.BridgeCallback;

public class KeyboardBridge extends JSBridge {

    @JSBridgeMethod
    public void hideKeyboard(Map<String, Object> param, BridgeCallback context) {
        // Only an Activity has a focused view to take a window token from; any other context fails
        // with NOT_SUPPORTED.
        if (context.getContext() instanceof Activity) {
            Activity activity = (Activity) context.getContext();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With nothing focused there is nothing to hide, and the call still reports success.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            context.success(Status.SUCCESS);
        } else {
            context.fail(Status.NOT_SUPPORTED);
        }
    }

}
