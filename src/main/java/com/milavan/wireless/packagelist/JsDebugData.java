/*
 * Plain holder for front-end debug settings: an on/off flag, an integer type and a URL.
 */
package com.milavan.wireless.packagelist;

/**
 * Description:前端debug数据
 */
public class JsDebugData {
    public boolean debug ;

    public int type;

    public String debugUrl;
}
