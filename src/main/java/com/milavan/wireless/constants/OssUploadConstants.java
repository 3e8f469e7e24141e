/*
 * Collects strings and codes: camelCase field names, Chinese message texts, three integer error
 * types, and a storage endpoint, bucket name and path prefix. Two pairs share a value: ERROR_MSG
 * with ERROR_MSG_KEY, and MAIL_NO_KEY with MAIL_NO.
 */
package com.milavan.wireless.constants;

public class OssUploadConstants {

    public static final String COME_FROM = "comeFrom";
    public static final String H5 = "H5";
    public static final String BUCKET_NAME = "bucketName";
    public static final String STATUS_CODE = "statusCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String IS_SUCCESS_KEY = "isSuccess";
    public static final String STORAGE_URL_KEY = "storageUrl";
    public static final String USER_CANCEL = "用户取消";
    public static final String USER_BACK_MSG = "用户返回";
    public static final String UNKNOWN_ERROR_MSG = "未知错误";
    public static final String OSS_TOKEN_PARAMS_EMPTY_MSG = "OSS Token等参数为空";
    public static final String LOCAL_EXCEPTION_MSG = "本地异常（如网络异常）";
    public static final String SERVER_EXCEPTION_MSG = "服务端异常（如token无效等）";

    /**
     * Error types run 0, 1, 2 with 0 meaning none, so a zero value alone tells no error apart from
     * both failure kinds.
     */
    public static final int ERROR_TYPE_NONE = 0;
    public static final int ERROR_TYPE_LOCAL = 1;

    public static final int ERROR_TYPE_SERVER = 2;

    public static final String PATH_STRING_KEY = "pathString";
    public static final String SUCCESS_KEY = "success";
    public static final String CODE_KEY = "code";
    public static final String URL_KEY = "url";
    public static final String ERROR_MSG_KEY = "errorMsg";
    public static final String MAIL_NO_KEY = "mailNo";
    public static final String MAIL_NO = "mailNo";

    public static final String OSS_ENDPOINT_URL = "https://oss-cn-hangzhou.aliyuncs.com";
    public static final String OSS_BUCKET_STATION_IMG = "station-img";
    /**
     * Ends with a slash, so appending a file name such as "a.jpg" gives the object key
     * "poststation/turnstile/a.jpg".
     */
    public static final String OSS_PATH_PREFIX_TURNSTILE = "poststation/turnstile/";

    public static final String WEEX_TAG = "Weex";

}
