/*
 * Holds shared constants: a preferences file name, intent and parameter keys, navigation-type
 * values, callback status codes, response keys, class-name and method-name string pairs,
 * gateway-type values and location keys. Fields without final can be reassigned at runtime, so
 * code that reads them sees the current value rather than a compile-time constant.
 */
package com.milavan.android.cnweexsdk.etc;

/**
 * weex 相关常量
 */

public class CNWXConstant {

    public static final String SHAREPREFERENCE_NAME = "wxdata";

    public static final String WEEX_OFFLINE = "offline";

    public static final String LOAD_TYPE_DOWNLOAD = "download";

    public static String WEEX_PARAM_WILDCARD_KEY = "?";
    public static String WEEX_HTML_WILDCARD_KEY = ".html";
    public static String WEEX_WEEX_WILDCARD_KEY = ".js";
    /**
     * Same text as WEEX_URL_KEY, so both keys address the same extra.
     */
    public static String WEEX_LOADING_URL = "url";
    /**
     * The extra under which a web page to open is handed to the web view.
     */
    public static final String WEEX_URL_KEY = "url";
    public static String WEEX_LOADING_PARAM = "param";
    public static final String WEEX_TPL_KEY = "_wx_tpl";
    public static final String WEEX_JUMP_TYPE_KEY = "navtype";
    public static String WEEX_JUMP_TYPE_WEEX_KEY = "weex";
    public static String WEEX_JUMP_TYPE_NATIVE_KEY = "native";
    public static String WEEX_JUMP_TYPE_H5_KEY = "h5";
    public static final int HOT_REFRESH_CONNECT = 0b100010001;
    /**
     * This is a mutable static with no initializer, so it reads 0 until something assigns it.
     */
    public static int drawableId;
    public static String WEEX_TITLE_TEXT_KEY = "title_text";
    public static String WEEX_LOADING_TEXT_KEY = "loading_text";
    public static String WEEX_LOADING_ANIM_ID_KEY = "loading_anim_id";

    /**
     * These HY_ values form one set of status strings. A reply carries one of them.
     */
    public static String WEEX_HY_SUCCESS = "HY_SUCCESS";
    public static String WEEX_HY_NO_HANDLER = "HY_NO_HANDLER";
    public static String WEEX_HY_EXCEPTION = "HY_EXCEPTION";

    public static String WEEX_HY_NO_PERMISSION = "HY_NO_PERMISSION";

    public static String WEEX_HY_CLOSED = "HY_CLOSED";

    public static String WEEX_HY_PARAM_ERR = "HY_PARAM_ERR";

    //WEEX回调响应数据中，正常，数据的key
    public static final String WEEX_API_DATA = "data";

    /**********通用API相关的***************/
    //WEEX回调响应数据中，正常，success表示正常调用
    public static final String WEEX_API_SUCCESS = "success";
    //WEEX回调响应数据中，正常，error表示调用不正常
    public static final String WEEX_API_CALLBACK_ERROR_MESSAGE = "error";


    /**
     * 业务信息
     */
    public static final String WEEX_BUSINESS_SUCCESS = "succeed";

    //错误信息返回值
    public static final String WEEX_BUSINESS_ERROR_MSG = "error";


    //请求网络的接口类和方法
    public static String WEEX_REQUEST_NETWORK_METHOD_KEY = "requestNetWork";
    /**
     * This pairs with the method name above as a fully qualified class name and a method name.
     */
    public static String WEEX_REQUEST_NETWORK_CLASS_KEY = "com.milavan.weex.reflection.CNWXRequestNetWorkUtils";

    /**
     * Same method name as the pair above. Only the class name differs.
     */
    public static String WEEX_REQUEST_NETWORK_FOR_WINDVANE_METHOD_KEY = "requestNetWork";
    public static String WEEX_REQUEST_NETWORK_FOR_WINDVANE_CLASS_KEY = "com.milavan.weex.reflection.CNWXNetWorkWindVaneUtil";

    public static String WEEX_REQUEST_LOGIN_CLASS_KEY = "com.milavan.weex.reflection.CNWXLibLoginUtil";
    public static String WEEX_REQUEST_IS_LOGIN_METHOD_KEY = "isLogin";

    public static String WEEX_REQUEST_POP_LOGIN_METHOD_KEY = "popLoginView";
    public static String WEEX_REQUEST_POP_LOGIN_FORCE_METHOD_KEY = "popLoginViewForce";
    /**
     *  MTOP
     * **/
    public static final String WEEX_REQUEST_GATETYPE_KEY = "gateType";
    //http请求MTOP
    public static final String WEEX_REQUEST_MTOP_KEY = "mtop";
    //http请求TOP
    public static final String WEEX_REQUEST_TOP_KEY = "top";


    /**
     * 位置信息
     */
    //业务信息 WEEX位置信息Key
    public static final String WEEX_LOCATION_KEY = "weex_location";
    //业务信息 WEEX位置信息时间
    public static final String WEEX_LOCATION_TIME_KEY = "locationTime";
}
