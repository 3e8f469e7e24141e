package com.milavan.bifrost.jsbridge.util;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.Map;

/**
 * A bridge module's answer to the script ({"success", "data", "errorCode"}); ProtocolHelper's.
 */
public class JsResponseProtocalHelper {

    public static Map getResponseData(boolean success, JsResponseCodeType codeType, Map data) {
        return ProtocolHelper.getJsResponseData(success, data, codeType);
    }
}
