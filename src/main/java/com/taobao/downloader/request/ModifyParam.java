package com.taobao.downloader.request;

/**
 * A change to a running download's options; null leaves an option as it is.
 */
public class ModifyParam {
    public Integer status;
    public Boolean foreground;
    public Integer network;
    public Integer callbackCondition;
}
