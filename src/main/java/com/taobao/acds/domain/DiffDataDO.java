package com.taobao.acds.domain;

/**
 * The last answer of a diff read, kept per user, namespace, key and query: its data and the sub
 * version that the next diff request names.
 */
public class DiffDataDO extends BaseDO {
    public String key;
    public String query;
    public long subVersion;
    public String data;
}
