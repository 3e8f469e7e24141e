package com.taobao.update.common.business;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Reads the data of the update list answer into an UpdateListResponse.
 */
public class UpdateInfoConvertor {

    public static UpdateListResponse convert(JSONObject data) {
        UpdateListResponse response;
        try {
            response = data == null ? null : JSON.parseObject(data.toString(), UpdateListResponse.class);
        } catch (Throwable e) {
            response = null;
        }
        if (response == null) {
            response = new UpdateListResponse();
            response.success = false;
            response.errorCode = -32;
        }
        return response;
    }
}
