package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

/**
 * Pulls a page of data from the server.
 */
public class PullRequest extends ACDSUpMsg {

    private PullRequestBody body;

    public PullRequest(PullRequestBody body) {
        this.body = body;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.pull;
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
