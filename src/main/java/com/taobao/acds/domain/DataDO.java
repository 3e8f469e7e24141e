package com.taobao.acds.domain;

/**
 * One synced data row: its key and sub key within the namespace, the parsed JSON value and the
 * sub version that an update must exceed. The sub version is null until one has been seen.
 */
public class DataDO extends BaseDO {
    public String key;
    public String subKey;
    public Object data;
    public Long subVersion;
}
