/*
 * Groups a debug switch, an integer type and a bundle URL as one plain value holder.
 */
package com.milavan.wireless.homepage.entity;

public class JsDebugData {
    public boolean debug;
    public int type;
    public String bundleUrl;
}
