/*
 * Response shape with a success flag, an error code and a free-form data map.
 */
package com.milavan.wireless.common.bean;

import java.util.Map;

public class JsResponseData {
    public boolean success;
    public int errorCode;
    public Map<String, Object> data;
}
