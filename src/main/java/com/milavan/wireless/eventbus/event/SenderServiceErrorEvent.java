/*
 * Signals a failed send service request, carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 寄件服务网络请求失败事件
 */
public class SenderServiceErrorEvent extends BaseEvent {

    public SenderServiceErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
