/*
 * Builds the three-entry map sent back to JavaScript callers: a success flag, a payload map, and
 * an error code from the given code type. A null code type falls back to the success code.
 */
package com.taobao.milavan.logistic.bifrost.hybrid;

import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.constant.ProtocolConstants;

import java.util.HashMap;
import java.util.Map;

public class ProtocolHelper {
    public static Map getJsResponseData(boolean isSuccess, Map data, JsResponseCodeType errorCode) {
        Map jsResponseData = new HashMap();
        jsResponseData.put(ProtocolConstants.JS_SUCCESS_KEY, isSuccess);
        jsResponseData.put(ProtocolConstants.JS_DATA_KEY, data);
        jsResponseData.put(ProtocolConstants.JS_ERROR_KEY, errorCode == null ? JsResponseCodeType.CNJSResponseSuccess.getCodeType() : errorCode.getCodeType());
        return jsResponseData;
    }
}
