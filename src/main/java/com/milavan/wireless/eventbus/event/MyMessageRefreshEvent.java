/*
 * Carries no data; posting an instance is itself the signal.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 刷新我的消息列表
 */
public class MyMessageRefreshEvent {

    public MyMessageRefreshEvent() {

    }
}
