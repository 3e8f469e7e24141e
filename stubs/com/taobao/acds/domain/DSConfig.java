// Stand-in for the sync SDK's data-source config (com.taobao.acds): what the connect answer says of
// one data source, its stored name and the eTags of its schema and relations.
package com.taobao.acds.domain;

import java.io.Serializable;
import java.util.Map;

public class DSConfig implements Serializable {

    public String dsName;

    public long schemaETag;

    public Map<String, Long> relationETagMap;
}
