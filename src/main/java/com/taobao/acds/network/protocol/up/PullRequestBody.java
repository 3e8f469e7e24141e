package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

/**
 * Body of a pull request: the namespace, key and sub key or query read, and the page (start id
 * and size).
 */
public class PullRequestBody implements Serializable {
    public String namespace;
    public String key;
    public String subKey;
    public String query;
    public Integer pageSize;
    public String startId;
    public int isList;
}
