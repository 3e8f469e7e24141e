package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;

/**
 * Asks the server for a page of a namespace key's initial data; a TQL data source also names the
 * schema and relation versions held and whether the answer may come compressed.
 */
public class InitDataRequest extends ACDSUpMsg {

    public static final class InitDataRequestBody implements Serializable {
        public String namespace;
        public String key;
        public String startId;
        public int pageSize;
        public boolean isTql;
        public boolean needCompress;
        public long schemaVersion;
        public String relationsVersion;
        public int expiredClear;
    }

    public InitDataRequestBody body;

    public InitDataRequest(String namespace, String key, String startId, int pageSize) {
        body = new InitDataRequestBody();
        body.namespace = namespace;
        body.key = key;
        body.startId = startId;
        body.pageSize = pageSize;
    }

    public InitDataRequest(String namespace, String key, String startId, int pageSize, boolean isTql,
                           boolean needCompress, long schemaVersion, String relationsVersion) {
        this(namespace, key, startId, pageSize);
        body.isTql = isTql;
        body.needCompress = needCompress;
        body.schemaVersion = schemaVersion;
        body.relationsVersion = relationsVersion;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.initData;
    }

    @Override
    public void buildBody(StringBuilder sb) {
        sb.append(JSON.toJSONString(body));
    }

    @Override
    public String getNamespace() {
        return body.namespace;
    }

    @Override
    public String getKey() {
        return body.key;
    }
}
