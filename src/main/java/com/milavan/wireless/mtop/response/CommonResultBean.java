package com.milavan.wireless.mtop.response;

/**
 * The plain yes/no result of a request.
 */
public class CommonResultBean {
    public boolean result;
}
