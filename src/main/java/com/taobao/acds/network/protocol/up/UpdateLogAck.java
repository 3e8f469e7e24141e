/*
 * Upstream ack for a pushed update log. The header gains a type line naming updateLog, and the
 * JSON body lists one UpdateLogAckItem per reported entry under the namespace.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;
import java.util.List;

public class UpdateLogAck extends ACDSUpMsg {

    public static final class UpdateLogAckBody implements Serializable{
        public String namespace="";
        public List<UpdateLogAckItem> updateLogList ;
    }

    private UpdateLogAckBody body = new UpdateLogAckBody();
    public Long updateLogId;

    public UpdateLogAck(String namespace,List<UpdateLogAckItem> list) {
        // The body already exists from its field initializer. The constructor overwrites the
        // default empty namespace, even with null.
        this.body.namespace = namespace;
        this.body.updateLogList = list;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.ack;
    }

    @Override
    public void buildHeader(StringBuilder sb) {
        super.buildHeader(sb);
        appendLine(sb, "type", MessageType.updateLog.toString());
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
        // Always empty, whatever entries the list holds.
        return "";
    }


}
