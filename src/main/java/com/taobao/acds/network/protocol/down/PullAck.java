package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.util.Map;

/**
 * Reply to a pull: the record of one namespace and key, a single value or a page of sub records.
 */
public class PullAck extends ACDSAck {
    public PullAckBody body;

    public PullAck(int errorCode) {
        super(errorCode);
    }

    public PullAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public void parseBody(String body) {
        this.body = JSON.parseObject(body, PullAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    public static final class PullAckBody extends BaseBody {
        public String namespace;
        public String key;
        public String subVersion;
        public GenericData data;
    }
}
