/*
 * Shared constants: two Message what codes that CNCommonMTopBusinessListener posts and
 * HybridMtopUtils.ResultHandler switches on. It also holds string keys and codes for hybrid
 * responses and a session-expired action name.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

public class CNLibConstant {

    /**
     * These two codes must stay distinct, since ResultHandler picks its branch by what alone.
     */
    public static final int REQUEST_TYPE_COMMON_MTOP = 90000;
    public static final int REQUEST_TYPE_COMMON_CANCEL = 90001;

    public static final String WEEX_API_CALLBACK_ERROR_MESSAGE = "error";
    public static final String WEEX_API_SUCCESS = "success";
    public static final String WEEX_API_DATA = "data";

    public static final String ACTION_SESSION_EXPIRED = "com.milavan.cainiaostation.SESSION_EXPIRED";


    public static final String WEEX_BUSINESS_SUCCESS = "succeed";
    public static final String WEEX_BUSINESS_ERROR_MSG = "error";
    public static final String WEEX_RESPONSE_CODE_SUCCESS = "HY_SUCCESS";
    public static final String WEEX_RESPONSE_CODE_FAILED = "HY_FAILED";
}
