/*
 * Names request parameters, grouped by bucket, object, multipart and post-object use. Each value
 * keeps its own case and punctuation: UPLOAD_ID is "uploadId", MAX_UPLOADS is "max-uploads" and
 * SIGNATURE is "Signature". So values cannot be derived from the Java names by any single rule and
 * must be copied exactly.
 */
package com.alibaba.sdk.android.oss.common;

/**
 * OSS请求参数标识
 */
public final class RequestParams {
    ///////////////////////////////////////////////////////////////////////////
    // Bucket 相关参数定义
    ///////////////////////////////////////////////////////////////////////////

    // Bucket相关操作参数变量
    public static final String DELIMITER = "delimiter";
    public static final String POSITION = "position";
    public static final String PREFIX = "prefix";
    public static final String LOCATION = "location";
    public static final String LOGGING = "logging";
    public static final String WEBSITE = "website";
    public static final String LIFECYCLE = "lifecycle";
    public static final String UPLOADS = "uploads";
    public static final String DELETE = "delete";
    public static final String CORS = "cors";

    ///////////////////////////////////////////////////////////////////////////
    // Object操作相关参数变量
    ///////////////////////////////////////////////////////////////////////////
    public static final String APPEND = "append";

    public static final String SEQUENTIAL = "sequential";

    public static final String OBJECT_META = "objectMeta";

    public static final String MARKER = "marker";

    public static final String MAX_KEYS = "max-keys";

    public static final String ENCODING_TYPE = "encoding-type";

    // 为 Multipart 相关操作参数变量
    public static final String UPLOAD_ID = "uploadId";

    /**
     * The multipart names mix camel case, as in partNumber, with hyphenated forms such as
     * max-parts and part-number-marker.
     */
    public static final String PART_NUMBER = "partNumber";

    public static final String MAX_UPLOADS = "max-uploads";

    public static final String UPLOAD_ID_MARKER = "upload-id-marker";

    public static final String KEY_MARKER = "key-marker";

    public static final String MAX_PARTS = "max-parts";

    public static final String PART_NUMBER_MARKER = "part-number-marker";

    // Post Object参数
    public static final String SIGNATURE = "Signature";

    /**
     * ACCESS_KEY_ID starts with capital letters while SECURITY_TOKEN is hyphenated lowercase, even
     * though both sit in the post-object group.
     */
    public static final String ACCESS_KEY_ID = "OSSAccessKeyId";

    public static final String SECURITY_TOKEN = "security-token";

    /**
     * The response-* values share one prefix. RESPONSE_CACHE_CONTROL and the two after it follow
     * the same form, although they are declared after BUCKET_INFO, ACL and REFERER.
     */
    public static final String RESPONSE_CONTENT_TYPE = "response-content-type";

    public static final String RESPONSE_CONTENT_LANGUAGE = "response-content-language";

    public static final String RESPONSE_EXPIRES = "response-expires";

    public static final String BUCKET_INFO = "bucketInfo";

    public static final String ACL = "acl";

    public static final String REFERER = "referer";

    public static final String RESPONSE_CACHE_CONTROL = "response-cache-control";

    public static final String RESPONSE_CONTENT_DISPOSITION = "response-content-disposition";

    public static final String RESPONSE_CONTENT_ENCODING = "response-content-encoding";

    /**
     * X_OSS_PROCESS is the only value that carries an x- prefix.
     */
    public static final String X_OSS_PROCESS = "x-oss-process";

    public static final String SYMLINK = "symlink";

    public static final String RESTORE = "restore";

    public static final String TAGGING = "tagging";
}
