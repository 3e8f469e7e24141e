/*
 * Upstream ask message. The constructor packs a group name and a map from business names to string
 * arrays into AskRequestBody, and buildBody appends that body as JSON. The map is stored by
 * reference, so changes made to it before the body is built show up in what is sent.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;
import java.util.Map;

public class AskRequest extends ACDSUpMsg {

    public static final class AskRequestBody implements Serializable {
        public String group;
        public Map<String, String[]> businessList;
    }

    private AskRequestBody body;

    public AskRequest(String group, Map<String, String[]> businessMap) {
        body = new AskRequestBody();
        body.group = group;
        body.businessList = businessMap;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.ask;
    }

    @Override
    public void buildBody(StringBuilder sb) {
        String json = JSON.toJSONString(body);
        sb.append(json);
    }
}
