/*
 * Shared keys, outcome codes and request type numbers for hybrid page calls: result maps use
 * "code" and "data", and outcome codes are plain strings prefixed HY_.
 */
package com.milavan.commonlibrary.etc;

public class HybridConstants {

    public static final String RESULT_CODE_KEY = "code";
    public static final String RESULT_DATA_KEY = "data";

    public static final String WEEX_RESPONSE_CODE_SUCCESS = "HY_SUCCESS";
    public static final String WEEX_RESPONSE_CODE_FAILED = "HY_FAILED";
    public static final String HY_CLOSED = "HY_CLOSED";
    public static final String HY_EXCEPTION = "HY_EXCEPTION";
    public static final String HY_NO_HANDLER = "HY_NO_HANDLER";
    public static final String HY_NO_PERMISSION = "HY_NO_PERMISSION";
    public static final String HY_PARAM_ERR = "HY_PARAM_ERR";

    /**
     * Request types are consecutive ints: the common request is 100000 and its cancel 100001.
     */
    public static final int REQUEST_TYPE_COMMON_MTOP = 100000;
    public static final int REQUEST_TYPE_COMMON_CANCEL = 100001;

}
