package com.milavan.wireless.cdss.protocol.response;

import java.io.Serializable;

/**
 * The "content" of a message: its response type, the id of the request it answers and the
 * payload.
 */
public class ResponseContent<T> implements Serializable {
    public int response_type;
    public String requestId;
    public T response_content;
}
