/*
 * Holds the fields of one remote API request (ecode, session, method, version, data, timestamp,
 * url, a retryCount that defaults to -1, the POST and login flags) plus a map of extra parameters.
 */
package com.taobao.mtop.wvplugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 代表了所需参数的对象
 * 
 */
class ServerParams {

    /** 登录账号 */
    public String ecode;

    /** 登录会话 */
    public String sessionId;

    /** 接口名称 */
    public String method;

    /** 接口版本 */
    public String version;

    /** 业务参数 */
    public String data;

    /** 版本时间戳 */
    public long timestamp;

    /** API的地址 */
    public String url;

    /** 重试次数 */
    public int retryCount = -1;

    /** 发起请求的方式， true is POST */
    public boolean post;

    /** 是否需要做自动登陆 */
    public boolean needLogin;

    /** 业务的数据参数，如果有的话 */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Returns the live map, so changes made by callers appear in later reads.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A repeated key replaces its earlier value.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

}
