package com.milavan.wireless.cdss.protocol;

/**
 * The kinds of business data that come with the package sync besides the packages themselves,
 * each with the number the data carries as its biz type.
 */
public enum PackageSyncDataBizType {
    CSPDataLiftBizTypeLocalLife(1),
    AuthCodeSmsImport(2);

    private final int bizType;

    PackageSyncDataBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getBizType() {
        return bizType;
    }

    public static PackageSyncDataBizType valueOf(int bizType) {
        for (PackageSyncDataBizType type : values()) {
            if (type.bizType == bizType) {
                return type;
            }
        }
        return null;
    }
}
