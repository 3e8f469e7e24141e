package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.util.Map;

/**
 * Reply to a TQL query; the result rows are the data value.
 */
public class TqlAck extends ACDSAck {
    public TqlAckBody body;

    public TqlAck(int errorCode) {
        super(errorCode);
    }

    public TqlAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public void parseBody(String body) {
        this.body = JSON.parseObject(body, TqlAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    public static final class TqlAckBody extends BaseBody {
        public GenericData data;
    }
}
