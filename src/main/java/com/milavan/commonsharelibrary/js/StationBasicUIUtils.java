/*
 * Turns two navigation commands from a web page into events on the default EventBus. GoBack posts
 * a back event. GoToUrl reads "url" and "title" from the JSON params, using empty strings when
 * they are absent, posts them as a go-to-url event and reports success, or reports a JSON error to
 * the page. Any other action returns false.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonsharelibrary.event.STHybridGoBackEvent;
import com.milavan.commonsharelibrary.event.STHybridGoToUrlEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class StationBasicUIUtils extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (action.equals("GoBack")) {
            EventBus.getDefault().post(new STHybridGoBackEvent());
            return true;
        }
        if (action.equals("GoToUrl")) {
            try {
                JSONObject data = new JSONObject(params);
                String url = data.optString("url");
                String title = data.optString("title");
                EventBus.getDefault().post(new STHybridGoToUrlEvent(title, url));
                callbackContext.success();
            }catch (JSONException e){
                callbackContext.error("json exception");
                e.printStackTrace();
            }

            return true;
        }

        return false;
    }
}
