/*
 * Serializable request holding user_id, topic, group and data strings, all null until assigned.
 */
package com.milavan.wireless.cdss.data.request;

import java.io.Serializable;

/**
 * 请求实体
 */
public class RpcRequest implements Serializable {
    public String user_id;

    public String topic;
    public String group;

    public String data;

}
