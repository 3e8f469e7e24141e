/*
 * Serializable record of one upward request. It holds the row id, the creation and modification
 * times, the user, topic and local uuid, the data text, the method, the returned status, and the
 * localId returned by the cloud. toString prints every field except localId and puts the string
 * fields in single quotes.
 */
package com.milavan.wireless.cdss.data;

import java.io.Serializable;

public class UpwardRequestDO implements Serializable {

    public long id;

    public long gmtCreate;

    public long gmtModified;

    public String userId;

    public String topic;

    /**
     * 请求本地唯一id
     */
    public String uuid;

    /**
     * 请求中，data字段
     */
    public String data;

    /**
     * 请求方法
     */
    public int method;

    /**
     * 请求返回状态
     */
    public int status;

    /**
     * 云端返回
     */
    public String localId;


    @Override
    public String toString() {
        return "UpwardRequestDO{" +
                "id=" + id +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", userId='" + userId + '\'' +
                ", topic='" + topic + '\'' +
                ", uuid='" + uuid + '\'' +
                ", data='" + data + '\'' +
                ", method=" + method +
                ", status=" + status +
                '}';
    }
}
