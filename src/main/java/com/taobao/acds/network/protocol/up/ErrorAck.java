/*
 * Upstream ack that reports only a status code. The body is fixed as the empty string at
 * construction, and buildBody serializes it with fastjson as a JSON string value.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

public class ErrorAck extends ACDSUpMsg {

    private String body;

    public ErrorAck(int statusCode) {
        super(statusCode);
        body = "";
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.ack;
    }

    @Override
    public void buildBody(StringBuilder sb) {
        String json = JSON.toJSONString(body);
        sb.append(json);
    }
}
