package com.milavan.wireless.lynx.entity;

import java.util.List;

/**
 * 桶信息
 */
public class LynxBucketsEntity {

    /**
     * 桶的名称，由标识和城市组成，类似：myRNPage_hangzhou
     */
    public String name;

    /**
     * 需要生效的城市列表
     */
    public List<String> cities;

    /**
     * 用户ID小尾数区间（起点）
     */
    public String startUserIndex;

    /**
     * 用户ID小尾数区间（终点）
     */
    public String endUserIndex;

    /**
     * 桶的有效开始时间，例如：2015-11-20 00:00:00
     */
    public String startTime;

    /**
     * 桶的有效结束时间，例如：2015-11-20 00:00:00
     */
    public String endTime;

    /**
     * 应用版本，由如下部分组成：大版本.中版本.小版本
     */
    public List<String> appVersions;

    /**
     * 白名单信息
     */
    public LynxWhiteListEntity whiteList;

    /**
     * 桶定义的线上配置 config 。ps: 白名单中配置生效的时候，使用白名单中的配置
     */
    public String config;
}
