/*
 * Handles the single action "get_utdid": it answers the page with the value UTDevice.getUtdid
 * returns for the application, wrapped as {"responseData":{"utdId":...}}, or calls error() when
 * that value is null or empty. Other actions return false.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.pnf.dex2jar0;
import com.ut.device.UTDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class WVOpenAddressBook extends WVApiPlugin {

    private static final String GET_UTDID = "get_utdid";

    @Override
    public boolean execute(final String action, String params, WVCallBackContext callbackContext) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (GET_UTDID.equals(action)) {
            String utdId = UTDevice.getUtdid(MilavanApplication.getInstance());
            if (!TextUtils.isEmpty(utdId)) {
                // utdId 不为空
                try {
                    WVResult wvResult = new WVResult();
                    JSONObject data = new JSONObject();
                    data.put("utdId", utdId);
                    wvResult.addData("responseData", data);
                    callbackContext.success(wvResult);
                } catch (JSONException e) {
                    // If put did throw, only a stack trace is printed and no callback is sent.
                    e.printStackTrace();
                }
            } else {
                callbackContext.error();
            }

            // Returns true for this action whether it succeeded or failed.
            return true;
        }
        return false;
    }
}
