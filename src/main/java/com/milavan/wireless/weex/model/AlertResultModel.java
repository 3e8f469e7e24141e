/*
 * Holds a single key string returned as an alert's result.
 */
package com.milavan.wireless.weex.model;

public class AlertResultModel {
    public String key;
}
