/*
 * Lets a script open the phone dialer with a number filled in. It builds an ACTION_DIAL intent and
 * starts it from the callback's context, then reports SUCCESS, FAILED or PARAM_ERR.
 */
package com.taobao.windmill.api.basic.phone;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.BridgeCallback;

public class PhoneBridge extends JSBridge {

    private static final String TAG = "PhoneBridge";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";

    @JSBridgeMethod
    public void makePhoneCall(Map<String, Object> param, BridgeCallback callback) {
        Object phoneNumber = param.get(KEY_PHONE_NUMBER);
        // Any non-null value is accepted and converted to text, so a numeric argument such as
        // 12345 becomes "tel:12345".
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber.toString())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            // Without a context no activity can be started, so the call fails. Success is reported
            // as soon as startActivity returns; ACTION_DIAL only opens the dialer and does not
            // place the call.
            if (callback.getContext() != null) {
                callback.getContext().startActivity(intent);
                callback.success(Status.SUCCESS);
            } else {
                callback.fail(Status.FAILED);
            }
        } else {
            callback.fail(Status.PARAM_ERR);
        }
    }
}
