/*
 * Format strategy for RPC bodies. Subclasses supply the header and body text, the wire bytes, the
 * reply ack class, and the group and action.
 */
package com.taobao.acds.network.protocol.up;

public abstract class RPCRquestBody {

    public abstract String getUnitKey();

    public abstract void getHeader(ACDSUpMsg message, StringBuilder sb);

    public abstract void getBody(StringBuilder sb);

    public abstract byte[] getByteArray(ACDSUpMsg acdsRequest);

    public abstract Class getAckClazz();

    public abstract String getAction();

    public abstract String getGroup();
}
