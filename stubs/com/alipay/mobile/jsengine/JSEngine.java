/* Stand-in for the mini-app JS engine: the file name of the web view core library. */
package com.alipay.mobile.jsengine;

public class JSEngine {
    public static final String LIBWEBVIEWUC_SO = "libwebviewuc.so";
}
