package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

/**
 * Sends a local write to the server.
 */
public class WriteRequest extends ACDSUpMsg {

    private WriteRequestBody body;

    public WriteRequest(WriteRequestBody body) {
        this.body = body;
    }

    public WriteRequest(WriteRequestBody body, String dataId) {
        this.body = body;
        this.dataId = dataId;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.write;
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
