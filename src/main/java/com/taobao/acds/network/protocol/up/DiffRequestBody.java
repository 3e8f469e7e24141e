package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

/**
 * Body of a diff request: the namespace, key and query read, the app's ttid and the sub version
 * of the copy held ("0" for none).
 */
public class DiffRequestBody implements Serializable {
    public String namespace;
    public String key;
    public String query;
    public String appTtid;
    public String subVersion;
}
