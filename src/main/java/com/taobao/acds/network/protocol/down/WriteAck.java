/*
 * Acknowledgement for a write. parseBody maps the JSON text onto WriteAckBody with fastjson, and
 * getBody returns it, or null before parsing.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.util.Map;

public class WriteAck extends ACDSAck {
    public WriteAckBody body;

    public WriteAck(int errorCode) {
        super(errorCode);
    }

    public WriteAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public void parseBody(String body){
        this.body = JSON.parseObject(body, WriteAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    /**
     * Echoes the written entry's key, namespace, operate, version and subVersion, with the payload
     * in data and its serializeType alongside.
     */
    public static final class WriteAckBody extends BaseBody{
        public String key;
        public String namespace;
        public String operate;
        public String subVersion;
        public String version;
        public GenericData data;
        public String serializeType;
    }
}
