/*
 * Shared constants for a picture-taking and upload flow: map keys such as isSuccess, storageUrl
 * and statusCode, source labels (Weex, ReactNative, H5), status messages in Chinese, storage
 * settings, and three int type codes. Every member is a public static final constant.
 */
package com.milavan.wireless.constants;

public class PicTakePackConstants {

    public static final String IS_SUCCESS = "isSuccess";
    public static final String STORAGE_URL = "storageUrl";
    public static final String PATH_STRING = "pathString";
    public static final String ERROR_MSG = "errorMsg";
    public static final String MAIL_NO = "mailNo";
    public static final String COME_FROM = "comeFrom";
    public static final String WEEX_FROM = "Weex";
    public static final String REACT_NATIVE_FROM = "ReactNative";
    public static final String STATUS_CODE = "statusCode";
    public static final String H5 = "H5";
    public static final String USER_BACK = "用户返回";
    public static final String USER_CANCEL = "用户取消";
    public static final String UNKNOWN_ERROR = "未知错误";
    public static final String SUCCESS = "success";
    public static final String OSS_TOKEN_PARAMS_EMPTY = "OSS Token等参数为空";
    public static final String LOCAL_EXCEPTION = "本地异常（如网络异常）";
    public static final String SERVER_EXCEPTION = "服务端异常（如token无效等）";
    public static final String CODE = "code";
    public static final String URL = "url";
    /**
     * Holds the same string as ERROR_MSG, and MAIL_NO_KEY matches MAIL_NO, so either name reads or
     * writes the same entry.
     */
    public static final String ERROR_MESSAGE_KEY = "errorMsg";
    public static final String MAIL_NO_KEY = "mailNo";

    /**
     * Endpoint, bucket and object-key prefix for uploads; BUCKET_NAME is a key name, not a bucket.
     */
    public static final String OSS_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    public static final String STATION_IMG_BUCKET = "station-img";
    public static final String TURNSTILE_PATH_PREFIX = "poststation/turnstile/";
    public static final String BUCKET_NAME = "bucketName";


    /**
     * Type codes run from 0 for none up to 2.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

}
