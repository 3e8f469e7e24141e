package com.milavan.wireless.components.hybrid.windvane;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5跳转地图
 *
 */

public class CNHybridMap extends WVApiPlugin {

    /**
     * Returns false when there is no context or the action is not jumpMap. No callback is sent on
     * success; bad params or no app for the geo: URI get an error.
     */
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        if (mContext != null) {
            if (action.equals("jumpMap")) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // optDouble gives NaN for missing or non-numeric values, which yields
                    // "geo:NaN,NaN".
                    double latitude = jsonObject.optDouble("latitude");
                    double longitude = jsonObject.optDouble("longitude");
                    //在地图中显示坐标
                    Uri uri = Uri.parse("geo:" + latitude + "," + longitude);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    callbackContext.error();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackContext.error();
                }


                return true;
            }

            return false;
        }

        return false;
    }

}
