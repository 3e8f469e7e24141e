package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

/**
 * Asks the server for what changed in a read since the sub version held.
 */
public class DiffRequest extends ACDSUpMsg {

    private DiffRequestBody body;

    public DiffRequest(DiffRequestBody body) {
        this.body = body;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.diff;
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
