/*
 * Upstream RPC message that hands header text, body text, byte encoding and the ack class to an
 * RPCRquestBody strategy, one for JSON and one for MessagePack. sType records the chosen
 * serialization type: JSON_TYPE is 1 and MSGPACK_TYPE is 2.
 */
package com.taobao.acds.network.protocol.up;

import com.taobao.acds.constants.MessageType;

public class RPCRequest extends ACDSUpMsg {
    public static final Integer JSON_TYPE = 1;
    public static final Integer MSGPACK_TYPE = 2;

    private int sType = MSGPACK_TYPE;
    public RPCRquestBody body;


    public RPCRequest(RPCRquestBody body, int type) {
        this.body=body;
        this.setSType(type);
    }

    public void setSType(int sType){
        this.sType = sType;
    }

    public int getSType(){
        return this.sType;
    }
    @Override
    public void buildHeader(StringBuilder sb) {

        body.getHeader(this,sb);

    }

    @Override
    public MessageType getMsgType() {
        return MessageType.rpc;
    }


    @Override
    public void buildBody(StringBuilder sb) {
        body.getBody(sb);
    }

    public String getUnitKey() {
        return body.getUnitKey();
    }

    public byte[] getByteArray(ACDSUpMsg acdsRequest){
        return body.getByteArray(acdsRequest);
    }

    public Class getAckClazz(){
        return body.getAckClazz();
    }

    @Override
    public String getNamespace(){
        // For group cart and action add this yields cart_add. A null part appears as the text
        // null.
        return body.getGroup()+"_"+body.getAction();
    }

}
