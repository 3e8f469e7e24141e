/* Stand-in for Weex's JS argument: a value handed to the JS engine and its kind. */
package com.taobao.weex.bridge;

public class WXJSObject {

    public static final int NUMBER = 1;
    public static final int String = 2;
    public static final int JSON = 3;

    public int type;
    public Object data;

    public WXJSObject(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
