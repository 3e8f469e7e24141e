/*
 * One named share entry together with its ShareParam.
 */
package com.milavan.wireless.weex.model;

public class ShareItem {
    public String name;
    public ShareParam param;
}
