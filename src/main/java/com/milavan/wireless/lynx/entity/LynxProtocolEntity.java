package com.milavan.wireless.lynx.entity;

import java.util.List;

/**
 * 控制协议
 */
public class LynxProtocolEntity {

    /**
     * 默认配置
     */
    public String defaultConfig;

    /**
     * 桶列表
     */
    public List<LynxBucketsEntity> buckets;
}
