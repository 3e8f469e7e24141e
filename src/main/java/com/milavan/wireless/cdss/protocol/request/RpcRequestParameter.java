package com.milavan.wireless.cdss.protocol.request;

import java.io.Serializable;

/**
 * What an rpc carries: who sends it (group, user), to which topic, and its encoded data.
 */
public class RpcRequestParameter implements Serializable {
    public String group;
    public String user_id;
    public String topic;
    public String data;
}
