/*
 * Plain holder for one error report: aggregation type, error code and detail, app identity and
 * versions, three positional arguments, an extra string map, and the throwable and thread
 * involved.
 */
package com.alibaba.triver.monitor;

import java.util.Map;

/**
 * 错误上报基本类
 *
 */
public class ErrReportBean {
    public String aggregationType; //聚合类型

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 错误描述
     */
    public String errorDetail;

    public String appId;
    public String appVersion;
    public String version;

    /**
     * 参数1、2、3
     */
    public String arg1;
    public String arg2;
    public String arg3;

    /**
     * 参数x
     */
    public Map<String, String> x;

    /**
     * Throwable
     */
    public Throwable throwable;

    /**
     * Thread
     */
    public Thread thread;

}
