/*
 * Request to open a url, carrying a navtype string and an extra param string.
 */
package com.milavan.wireless.weex.model;

public class NavigatorOpenUrlModel {
    public String url;
    public String navtype;
    public String param;
}
