/*
 * Upstream TQL message whose JSON body is the TqlRequestBody. Its namespace is the business id set
 * through setBusinessID, and it stays null until that setter is called.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

public class TqlRequest extends ACDSUpMsg {
    @Override
    public MessageType getMsgType() {
        return MessageType.tql;
    }

    private String busID;
    private TqlRequestBody body;


    public TqlRequest(TqlRequestBody body ) {
        this.body = body;
    }

    @Override
    public void buildBody(StringBuilder sb) {
        String json = JSON.toJSONString(body);
        sb.append(json);
    }

    @Override
    public String getNamespace() {
        return this.busID;
    }

    public void setBusinessID(String busID){
        this.busID = busID;
    }
}
