package com.milavan.wireless.lynx.entity;

/**
 * 当前属性
 */
public class CurrentPropertyEntity {

    /**
     * 城市信息，例如 'hangzhou'
     */
    public String city;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 来往LBS的deviceid。
     */
    public String deviceid;

    /**
     * 当前应用版本，由如下部分组成：大版本.中版本.小版本"2.0.0",应该是这个样子;
     */
    public String appVersion;
}
