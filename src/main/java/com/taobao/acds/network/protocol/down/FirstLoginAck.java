package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Reply to the first-login request; only the status is read.
 */
public class FirstLoginAck extends ACDSAck {
    public FirstLoginAckBody body;

    public FirstLoginAck(int errorCode) {
        super(errorCode);
    }

    public FirstLoginAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public void parseBody(String body) {
        this.body = JSON.parseObject(body, FirstLoginAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    public static final class FirstLoginAckBody extends BaseBody {
    }
}
