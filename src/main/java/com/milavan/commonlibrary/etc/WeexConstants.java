/*
 * Field names, result codes and request type numbers for responses exchanged with the Weex side;
 * each result code is plain text, so comparisons must match the exact string.
 */
package com.milavan.commonlibrary.etc;

/**
 * Weex 相关常量
 */
public class WeexConstants {
    /**
     * 返回码字段名
     */
    public static final String CODE_KEY = "code";

    /**
     * 返回数据字段
     */
    public static final String DATA_KEY = "data";

    /**
     * 正常返回
     */
    public static final String WEEX_RESPONSE_CODE_SUCCESS = "HY_SUCCESS";

    /**
     * 出现其他错误码
     */
    public static final String WEEX_RESPONSE_CODE_FAILED = "HY_FAILED";

    /**
     * 参数有问题
     */
    public static final String RESULT_PARAM_ERR = "HY_PARAM_ERR";

    /**
     * 已关闭
     */
    public static final String RESULT_CLOSED = "HY_CLOSED";

    /**
     * 没有权限
     */
    public static final String RESULT_NO_PERMISSION = "HY_NO_PERMISSION";

    /**
     * 没有对应的handler去处理
     */
    public static final String RESULT_NO_HANDLER = "HY_NO_HANDLER";

    /**
     * 出了其它异常
     */
    public static final String RESULT_EXCEPTION = "HY_EXCEPTION";


    /**
     * weex 端请求类型
     */
    public static final int REQUEST_TYPE_COMMON_MTOP = 100000;
    /**
     * The two request types are consecutive numbers from 100000; a new type must not reuse either
     * value, or the two could not be told apart.
     */
    public static final int REQUEST_TYPE_COMMON_CANCEL = 100001;
}
