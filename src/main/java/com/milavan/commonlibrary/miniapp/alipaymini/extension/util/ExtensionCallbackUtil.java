/*
 * Builds an error payload by filling a Response and converting it to a fastjson JSONObject.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop.Response;

public class ExtensionCallbackUtil {

    public static JSONObject buildErrorResult(String code, String msg, String errType, String errMsg) {
        Response response = new Response();
        response.setErrorCode(code);
        response.setErrorMsg(msg);
        // ret holds one joined entry: errType "X" and errMsg "y" give ["X::y"].
        response.setRet(new String[]{
                errType + "::" + errMsg
        });
        JSONObject errorObject;
        // Any serialization failure returns an empty object instead of throwing.
        try {
            errorObject = JSON.parseObject(JSON.toJSONString(response));
        } catch (Exception e) {
            errorObject = new JSONObject();
        }

        return errorObject;
    }
}
