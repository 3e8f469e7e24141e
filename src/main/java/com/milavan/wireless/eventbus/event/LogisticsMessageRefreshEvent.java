/*
 * Carries no data; posting an instance is itself the signal.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 刷新物流信息的消息列表
 */
public class LogisticsMessageRefreshEvent {

    public LogisticsMessageRefreshEvent() {

    }
}
