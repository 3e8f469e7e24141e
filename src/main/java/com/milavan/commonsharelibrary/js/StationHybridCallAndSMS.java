/*
 * Passes the page's callAndSMS request to native code as an event on the default EventBus carrying
 * the phone number and whether SMS should be offered. Missing fields become an empty string and
 * false through optString and optBoolean. Bad JSON is reported to the page as an error, and the
 * action counts as handled either way; other actions return false.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonsharelibrary.event.STHybridCallAndSMSEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class StationHybridCallAndSMS extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (action.equals("callAndSMS")) {
            try {
                JSONObject data = new JSONObject(params);
                String phoneNumber = data.optString("phoneNumber");
                boolean showSMS = data.optBoolean("showSMS");
                EventBus.getDefault().post(new STHybridCallAndSMSEvent(phoneNumber, showSMS));
            }catch (JSONException e){
                e.printStackTrace();
                callbackContext.error();
            }
            return true;
        }

        return false;
    }
}
