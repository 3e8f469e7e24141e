/*
 * Upstream reply to an initData ack. It is sent as an ack message whose header gains a type line
 * of initData, and whose JSON body reports finish, namespace and key.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;

public class InitDataAck4Ack extends ACDSUpMsg {

    public InitDataAck4Ack(int statusCode, Integer finish, String namespace, String key) {
        super(statusCode);
        // body is set by its field initializer, which runs before this constructor body, so it is
        // non-null here. A null finish fails with a NullPointerException when unboxed into the int
        // field.
        this.body.finish = finish;
        this.body.namespace = namespace;
        this.body.key = key;
    }

    public static final class InitDataAck4AckBody implements Serializable{
        public int finish = 0;
        public String namespace;
        public String key;
    }



    private InitDataAck4AckBody body = new InitDataAck4AckBody();

    @Override
    public MessageType getMsgType() {
        return MessageType.ack;
    }

    @Override
    public void buildHeader(StringBuilder sb) {
        super.buildHeader(sb);
        appendLine(sb, "type", "initData");
    }

    @Override
    public void buildBody(StringBuilder sb) {
        String json = JSON.toJSONString(body);
        sb.append(json);
    }

    @Override
    public String getNamespace() {
        return body==null?"":body.namespace;
    }

    @Override
    public String getKey() {
        return body==null?"":body.key;
    }

}
