/*
 * Handles the "takePhoto" action by reading an optional photo type from the JSON params and
 * posting it on the EventBus together with the callback, so the native subscriber takes the
 * picture and answers the page.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonsharelibrary.event.STHybridCameraCallBackEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class StationWVCamera extends WVApiPlugin {
    /**
     * Type values a page may send; the crop value 1 is used when none is given.
     */
    private final int NORMAL_TAKEPHOT = 0;
    private final int CROP_TAKEPHOT = 1;
    private final String TAKEPHOTO_KEY = "takePhoto";
    private final String TYPE_KEY = "type";

    /**
     * mContext is set from the application-wide context.
     */
    public StationWVCamera() {
        mContext = CommonLibraryApplication.applicationContext;
    }
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (TAKEPHOTO_KEY.equals(action)) {
            // The crop type stays in force when the key is absent or the params cannot be parsed.
            int type = CROP_TAKEPHOT;
            try {
                JSONObject json = new JSONObject(params);
                if (json.has(TYPE_KEY)) {
                    type = json.getInt(TYPE_KEY);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Nothing is answered here, because the subscriber owns the callback from this point.
            EventBus.getDefault().post(new STHybridCameraCallBackEvent(callbackContext, type));
            return true;
        } else {
            return false;
        }
    }

}
