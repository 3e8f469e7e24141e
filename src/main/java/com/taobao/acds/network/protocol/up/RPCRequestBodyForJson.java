/*
 * JSON variant of the RPC body. The header is the standard one plus a serialization type and a
 * unit token, the body is this object as JSON, and the wire bytes are the whole message text.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.network.protocol.down.RPCAckForJson;

import java.io.Serializable;
import java.util.List;

public class RPCRequestBodyForJson extends RPCRquestBody implements Serializable {
    public String action;
    public String group;
    public List<JSONObject> params;

    @Override
    public String getUnitKey() {
        return group+"_"+action;
    }

    @Override
    public void getHeader(ACDSUpMsg message, StringBuilder sb) {
        message.doBuildHeader(sb,true);

        // Header line s carries JSON_TYPE, which is 1, and unitToken carries the action name.
        message.appendLine(sb, "s", RPCRequest.JSON_TYPE);
        message.appendLine(sb, "unitToken",action);
    }

    @Override
    public void getBody(StringBuilder sb) {
        String body = JSON.toJSONString(this);
        sb.append(body);
    }

    @Override
    public byte[] getByteArray(ACDSUpMsg acdsRequest){
        // String.getBytes with no charset argument uses the platform default encoding.
        return acdsRequest.toString().getBytes();
    }

    @Override
    public Class getAckClazz(){
        return RPCAckForJson.class;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getGroup() {
        return group;
    }
}
