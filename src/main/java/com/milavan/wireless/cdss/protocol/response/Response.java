/*
 * Parses the common header and identity fields of a server reply into a Response; DataResponse and
 * SequenceResponse add payload lists on top of these fields.
 */
package com.milavan.wireless.cdss.protocol.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.utils.JSONUtil;

public class Response extends BaseData {
    public String deviceId;
    public String userId;
    public int responseType;
    public String requestId;


    /**
     * The result is assigned only after every field has been read, so empty input or a
     * JSONException yields null; a failure is recorded as error 2001 with the raw text.
     */
    public static Response parse(String str) {
        Response response = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                Response parsed = new Response();
                JSONObject jsonObject = JSON.parseObject(str);
                parsed.parseHeader(jsonObject);
                JSONObject content = jsonObject.getJSONObject("content");
                parsed.responseType = JSONUtil.getInt(content, "response_type", 0);
                // Unlike the other keys, this one is camel-case.
                parsed.requestId = content.getString("requestId");
                JSONObject responseContent = content.getJSONObject("response_content");
                parsed.deviceId = responseContent.getString("device_id");
                parsed.userId = responseContent.getString("user_id");
                response = parsed;
            }
        } catch (JSONException e) {
            AlarmMonitor.recordError("2001","Data: {}",str);
        }
        return response;
    }

    /**
     * 是否是登陆成功的response
     */
    public boolean isLoginResponse() {
        // A user id of "0" counts the same as an absent one.
        return !TextUtils.isEmpty(this.userId) && !"0".equals(this.userId);
    }

}
