// Stand-in for the maker's number-auth SDK: builds the JSON bodies of its
// server requests.
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.model.VaildRequest;

import java.util.UUID;

public class RequestUtils {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A token request: its id, the app and the request. */
    public static String buildRequest(Context context, String requestId, VaildRequest request) {
        JSONObject json = new JSONObject();
        json.put("requestId", requestId);
        json.put("packageName", TimeUtils.getPackageName(context));
        json.put("request", JSON.toJSON(request));
        return json.toJSONString();
    }

    /** An info upload: its id, the app, the product, the SDK version and the action record. */
    public static String buildUploadRequest(Context context, String requestId, UStruct uStruct, String productId,
                                            String sdkVersion) {
        JSONObject json = new JSONObject();
        json.put("requestId", requestId);
        json.put("packageName", TimeUtils.getPackageName(context));
        json.put("productId", productId);
        json.put("sdkVersion", sdkVersion);
        json.put("info", JSON.toJSON(uStruct));
        return json.toJSONString();
    }
}
