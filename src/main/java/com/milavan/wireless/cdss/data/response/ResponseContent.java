/*
 * Serializable generic holder for a response's type, id and typed content.
 */
package com.milavan.wireless.cdss.data.response;

import java.io.Serializable;

public class ResponseContent<T> implements Serializable {

    public int request_type;

    public String requestId;

    public T response_content;
}
