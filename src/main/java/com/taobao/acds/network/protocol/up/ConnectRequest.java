/*
 * Upstream connect message that carries the client's eTag and its set of business names. buildBody
 * serializes both with fastjson and appends the JSON to the message text. The set is held by
 * reference until the body is built.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;
import java.util.Set;

public class ConnectRequest extends ACDSUpMsg {

    public static final class ConnectRequestBody implements Serializable{
        public String eTag;
        public Set<String> business;
    }

    private ConnectRequestBody body;

    public ConnectRequest(String etag, Set<String> business) {
        body = new ConnectRequestBody();
        body.eTag = etag;
        body.business = business;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.connect;
    }

    @Override
    public void buildBody(StringBuilder sb) {
        String json = JSON.toJSONString(body);
        sb.append(json);
    }
}
