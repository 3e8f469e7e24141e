/*
 * Map keys for responses. ProtocolHelper writes the JS_ trio into bridge replies; the other keys
 * name success, error, API error code and message, and data fields.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.constant;

public interface ProtocolConstants {
    public static final String JS_SUCCESS_KEY = "success";
    public static final String JS_ERROR_KEY = "errorCode";
    public static final String JS_DATA_KEY = "data";

    public static final String SUCCESS_KEY = "success";
    public static final String ERROR_KEY = "error";
    public static final String ERROR_CODE_KEY = "apiErrorCode";
    public static final String ERROR_MESSAGE_KEY = "apiErrorMessage";
    public static final String DATA_KEY = "data";
}
