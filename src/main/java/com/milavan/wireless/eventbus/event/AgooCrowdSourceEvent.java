/*
 * Carries one integer order state for a crowd-source push notification.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 众包阿里云推送自定义事件
 */
public class AgooCrowdSourceEvent {
    //启动activity时订单状态
    public int state;

    public AgooCrowdSourceEvent(int state) {
        this.state = state;
    }
}
