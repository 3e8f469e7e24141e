/*
 * Request content with request_type, request_id and a parameter of generic type T. All three start
 * unset.
 */
package com.milavan.wireless.cdss.data.request;

public class RequestContent<T> extends BaseRequestContent {

    public int request_type;
    public String request_id;
    public T request_parameter;

    public RequestContent() {

    }
}
