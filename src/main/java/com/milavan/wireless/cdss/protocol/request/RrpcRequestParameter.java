package com.milavan.wireless.cdss.protocol.request;

import java.io.Serializable;

/**
 * What a server-initiated call (rrpc) carries: its encoded data.
 */
public class RrpcRequestParameter implements Serializable {
    public String data;
}
