/*
 * Parses a JSON response string with fastjson into fields at construction time. The message type
 * is read through MessageHelper, so it maps the same way as other messages.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BaseResponse {
    private MessageType messageType;
    private String status;
    private String deviceId;
    private String appId;
    private int errorCode;
    private String errorMessage;
    private JSONObject data;

    /**
     * Missing string keys become null and a missing errorCode becomes 0 through getIntValue; input
     * that does not parse to a JSON object makes the constructor throw.
     */
    public BaseResponse(String response){
        JSONObject responseJson = JSON.parseObject(response);
        messageType = MessageHelper.readMessageType(responseJson);
        status = responseJson.getString("status");
        deviceId = responseJson.getString("deviceId");
        appId = responseJson.getString("appId");
        errorCode = responseJson.getIntValue("errorCode");
        errorMessage = responseJson.getString("errorMessage");
        data = responseJson.getJSONObject("data");
    }

    public static BaseResponse parse(String response){
        return new BaseResponse(response);
    }

    public String getDeviceId(){
        return deviceId;
    }

    public String getAppId(){
        return appId;
    }

    public JSONObject getData(){
        return data;
    }
}
