/*
 * Serializable record of one topic subscription: its name, position sequence, version, database
 * info and storage type. toString quotes the four string fields and prints storeType bare, so a
 * null string shows as 'null' inside quotes.
 */
package com.milavan.wireless.cdss.data;

import java.io.Serializable;

public class SyncTopic implements Serializable {

    /**
     * 订阅的topic名称
     */
    public String topic;

    /**
     * 订阅位置
     */
    public String sequence;

    /**
     * 订阅的版本
     */
    public String version;

    /**
     * 订阅的DB
     */
    public String dbInfo;

    /**
     * 存储类型
     */
    public int storeType;


    @Override
    public String toString() {
        return "SyncTopic{" +
                "topic='" + topic + '\'' +
                ", sequence='" + sequence + '\'' +
                ", version='" + version + '\'' +
                ", dbInfo='" + dbInfo + '\'' +
                ", storeType=" + storeType +
                '}';
    }
}
