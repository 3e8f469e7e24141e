package com.milavan.wireless.cubex.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Reply of a CubeX layout-protocol request: the response data on success, else the error code and
 * message.
 */
public interface ICubeXMtopCallback {
    void onSuccess(JSONObject data);

    void onError(String errorCode, String errorMsg);
}
