package com.milavan.wireless.jsbridge.jsinterface.entity;

/**
 * JS方法的类型
 *
 */
public enum JsMethodType {

    /**
     * 同步方法
     */
    SYNC_METHOD,

    /**
     * 异步方法
     */
    ASYNC_METHOD,

    /**
     * 事件方法
     */
    EVENT_METHOD
}
