package com.milavan.wireless.lynx.entity;

import java.util.List;

/**
 * 白名单
 */
public class LynxWhiteListEntity {

    /**
     * userId列表，白名单
     */
    public List<String> uids;

    /**
     * deviceId列表，白名单
     */
    public List<String> deviceids;

    /**
     * 其他信息列表，比如 yfb_110
     */
    public List<String> customAttributes;
}
