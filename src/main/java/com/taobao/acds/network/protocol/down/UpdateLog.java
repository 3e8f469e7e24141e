/*
 * Update log pushed by the server. parseBody maps the JSON onto UpdateLogBody, which carries a
 * namespace, a sync type, generic data and a list of UpdateLogItem entries. Only the full status,
 * headers and body constructor exists; there is no bare error-code form like the other acks here
 * have.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.util.List;
import java.util.Map;

public class UpdateLog extends ACDSAck{
    public UpdateLogBody body;

    public UpdateLog(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public void extractHeaderInfo(Map<String, String> headers) {
        super.extractHeaderInfo(headers);
    }
    @Override
    public void parseBody(String body) {
        this.body = JSON.parseObject(body,UpdateLogBody.class);
    }


    @Override
    public BaseBody getBody() {
        return body;
    }

    public static final class UpdateLogBody extends BaseBody{
        public String namespace;
        public String syncType;
        public GenericData data;
        public List<UpdateLogItem> updateLogList ;
    }
}
