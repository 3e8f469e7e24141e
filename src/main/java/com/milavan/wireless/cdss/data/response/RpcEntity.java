/*
 * Serializable result entity. is_success defaults to false, and every string field defaults to
 * null.
 */
package com.milavan.wireless.cdss.data.response;

import java.io.Serializable;

/**
 * 返回实体
 */
public class RpcEntity implements Serializable {

    // 业务方法执行的错误码
    public String error_code;

    // 业务方法执行的详细错误
    public String error_msg;

    public String user_id;

    public String device_id;

    public String data;

    public boolean is_success;
}
