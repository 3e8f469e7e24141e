package com.taobao.acds.provider.aidl;

/**
 * A write of synced data (ACDSWriter builds it): the namespace, key and sub key, the operation and
 * source type (OperateType), the value as JSON text, the sub version it was read at and the
 * retries left.
 */
public class ACDSWriterRequest {
    public String namespace;
    public String key;
    public String subKey;
    public String subVersion;
    public int operate;
    public int sourceType;
    public String value;
    public int retry;
}
