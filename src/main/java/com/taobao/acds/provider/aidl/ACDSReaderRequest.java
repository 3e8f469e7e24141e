package com.taobao.acds.provider.aidl;

/**
 * A read of synced data (ACDSReader builds it): the namespace, key and sub key, or a query with
 * its start id and page size, the read strategy and the diff query; sourceType 1 reads one item, 0 a list; the callback may be asked
 * for on the UI thread.
 */
public class ACDSReaderRequest {
    public String namespace;
    public String key;
    public String subKey;
    public int sourceType;
    public boolean callBackOnUIThread;
    public Integer pageSize;
    public String queryStr;
    public String startId;
    public int strategyType;
    public String diffQuery;
}
