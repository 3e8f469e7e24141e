/*
 * Base reply model: parse reads protocol, version, content.response_type and the optional device
 * and user ids from content.response_content. Null or empty input returns null without logging; a
 * missing required key is logged as a warning and also yields null.
 */
package com.milavan.wireless.cdss.data;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    /**
     * 协议编号
     */
    public String protocol;

    /**
     * 协议版本
     */
    public String version;

    /**
     * 响应类型
     */
    public int responseType;

    /**
     * 设备标识
     */
    public String deviceId;

    /**
     * 用户标识
     */
    public String userId;

    /**
     * True only for a non-empty id other than "0": null or "0" gives false, "42" gives true.
     */
    public boolean isLoginResponse() {
        return !TextUtils.isEmpty(userId) && !"0".equals(userId);
    }

    public static Response parse(String responseContent) {
        try {
            if(!TextUtils.isEmpty(responseContent)) {
                Response response = new Response();

                JSONObject responseJO = new JSONObject(responseContent);
                response.protocol = responseJO.getString("protocol");
                response.version = responseJO.getString("version");

                JSONObject contentJO = responseJO.getJSONObject("content");
                response.responseType = contentJO.getInt("response_type");

                JSONObject responseContentJO = contentJO.getJSONObject("response_content");
                // Absent ids stay null instead of throwing.
                response.deviceId = responseContentJO.optString("device_id", null);
                response.userId = responseContentJO.optString("user_id", null);

                return response;
            }
        } catch (JSONException e) {
            Log.w("Response", "Failed to parse response", e);
        }
        return null;
    }

}
