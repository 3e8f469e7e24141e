/*
 * Builds the response maps handed back to hybrid callers. Each map has a success flag, a data
 * entry and an error entry, built either as a plain HashMap or as a React Native WritableMap. The
 * static methods keep no state. getErrorData builds the error map that getResponseData expects.
 */
package com.milavan.wireless.components.hybrid.helper;

import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

public class ProtocolHelper {

    /**
     * A null data or error argument is stored as a null value under its key, because HashMap
     * accepts null values.
     */
    public static Map<String, Object> getResponseData(boolean success, Map<String, Object> data,
                                                      Map<String, String> error) {
        Map<String, Object> responseData = new HashMap<String, Object>();
        responseData.put("success", success);
        responseData.put("data", data);
        responseData.put("error", error);
        return responseData;
    }

    /**
     * Uses the same three keys as getResponseData, but in a WritableNativeMap, so the result can
     * cross the React Native bridge; putMap stores the given maps under data and error.
     */
    public static WritableMap getCallbackData(boolean success, WritableMap requestData,
                                              WritableMap error) {
        WritableMap responseData = new WritableNativeMap();
        responseData.putBoolean("success", success);
        responseData.putMap("data", requestData);
        responseData.putMap("error", error);
        return responseData;
    }

    /**
     * Puts an errorCode taken from the code type where the other builders put an error map. A null
     * codeType is reported as the CNJSResponseSuccess code, even when success is false.
     */
    public static Map getJsResponseData(boolean success, Map requestData, JsResponseCodeType codeType) {
        Map responseData = new HashMap();
        responseData.put("success", success);
        responseData.put("data", requestData);
        responseData.put("errorCode", codeType != null ? codeType.getCodeType()
                : JsResponseCodeType.CNJSResponseSuccess.getCodeType());
        return responseData;
    }

    /** The same answer with data of any kind (a map, a list or a value). */
    public static Map getJsResponseData(boolean success, Object requestData, JsResponseCodeType codeType) {
        Map responseData = new HashMap();
        responseData.put("success", success);
        responseData.put("data", requestData);
        responseData.put("errorCode", codeType != null ? codeType.getCodeType()
                : JsResponseCodeType.CNJSResponseSuccess.getCodeType());
        return responseData;
    }

    /**
     * Uses an anonymous HashMap subclass with an instance initializer. Its apiErrorCode and
     * apiErrorMessage keys are what callers receive under error from getResponseData.
     */
    public static Map<String, String> getErrorData(final String errCode, final String errorMessage) {
        return new HashMap<String, String>() {{
            put("apiErrorCode", errCode);
            put("apiErrorMessage", errorMessage);
        }};
    }
}
