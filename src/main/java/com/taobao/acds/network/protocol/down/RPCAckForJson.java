/*
 * Acknowledgement for a JSON-mode RPC call, and the class that RPCRequestBodyForJson.getAckClazz
 * names. parseBody maps the body text onto RPCAckBody, whose only field, actionValue, carries the
 * result.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class RPCAckForJson extends ACDSAck {
    public RPCAckBody body;
    @Override
    public void parseBody(String body) {
        this.body = JSON.parseObject(body, RPCAckBody.class);

    }

    public static class RPCAckBody extends BaseBody {
        public String actionValue;
    }

    public RPCAckForJson(int errorCode) {
        super(errorCode);
    }

    public RPCAckForJson(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }
}
