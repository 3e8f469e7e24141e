package com.milavan.cnloginsdk.customer.sdk.config;

/**
 * The Alipay app identity the login and authorization use with Alipay: app key, partner id, sign
 * type and target id.
 */
public class CnmAlipayInitInfo {
    private String appKey;
    private String pid;
    private String signType;
    private String targetId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
