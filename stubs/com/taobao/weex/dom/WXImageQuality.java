/* Stand-in for Weex's image quality: the size class a page asks its pictures in. */
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
