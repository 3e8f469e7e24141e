/*
 * Returns the device UTDID to web pages through the bridge action "get_utdid". The id is read with
 * UTDevice from the application instance rather than from a plugin context.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.ut.device.UTDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class WVOpenAddressBook extends WVApiPlugin {

    private static final String GET_UTDID = "get_utdid";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (GET_UTDID.equals(action)) {
            String utdid = UTDevice.getUtdid(MilavanApplication.getInstance());
            // A non-empty id is sent in the success result as responseData holding {"utdId": id}.
            // An empty or null id triggers the error callback with no data. If building the JSON
            // throws, only the stack trace is printed and no callback fires.
            if (!TextUtils.isEmpty(utdid)) {
                try {
                    WVResult result = new WVResult();
                    JSONObject obj = new JSONObject();
                    obj.put("utdId", utdid);
                    result.addData("responseData", obj);
                    callbackContext.success(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                callbackContext.error();
            }
            return true;
        } else {
            return false;
        }

    }

}
