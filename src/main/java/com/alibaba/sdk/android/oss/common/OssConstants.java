/*
 * Holds shared size limits, defaults, tags and domain lists as constants.
 */
package com.alibaba.sdk.android.oss.common;

/**
 * OSS的常量类
 */
public final class OssConstants {

    public static final int DEFAULT_BUFFER_SIZE = 8 * 1024;
    public static final String DEFAULT_CHARSET_NAME = "utf-8";
    public static final int KB = 1024;

    public static final String SDK_VERSION = "2.9.21";
    public static final String DEFAULT_ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";    //default endpoint
    public static final String OSS_SERVICE_NAME = "oss";
    public static final String DEFAULT_ENCODING = "utf-8";                                 // default encoding
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";          // default content type
    public static final int DEFAULT_PART_SIZE = 128 * 1024;                                // default part size

    public static final int RETRY_COUNT = 2;

    public static final int MAX_CONCURRENT_TASKS = 5;

    /**
     * The last factor is long, so 5*1024*1024 = 5,242,880 is widened before the final multiply,
     * and the result is 5,368,709,120 without int overflow.
     */
    public static final long MAX_FILE_SIZE = 5 * 1024 * 1024 * 1024L;

    /**
     * 100 * 1024 is 102,400, which is smaller than DEFAULT_PART_SIZE of 128 * 1024 = 131,072 and
     * larger than DEFAULT_BUFFER_SIZE of 8,192.
     */
    public static final long MIN_PART_SIZE = 100 * 1024;

    public static final String COMMON_TAG = "common";

    public static final String OSS_TAG = "oss";

    public static final int KILOBYTE_UNIT = 1024;

    /**
     * TRUSTED_DOMAINS and ALLOWED_DOMAINS list the same three suffixes in the same order.
     */
    public static final String[] TRUSTED_DOMAINS = {
            "aliyuncs.com",
            "aliyun-inc.com",
            "aliyun.com"
    };

    public static final String[] ALLOWED_DOMAINS = {
            "aliyuncs.com",
            "aliyun-inc.com",
            "aliyun.com"
    };
}
