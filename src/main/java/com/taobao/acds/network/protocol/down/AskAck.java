package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Reply to an ask request; only the status and the error of the base body are read.
 */
public class AskAck extends ACDSAck {
    public AskAckBody body;

    public AskAck(int errorCode) {
        super(errorCode);
    }

    public AskAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public void parseBody(String body) {
        this.body = JSON.parseObject(body, AskAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    public static final class AskAckBody extends BaseBody {
    }
}
