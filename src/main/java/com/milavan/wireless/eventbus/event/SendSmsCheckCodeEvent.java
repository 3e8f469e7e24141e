/*
 * Signals the outcome of sending an SMS check code, carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 发送验证码成功事件
 */
public class SendSmsCheckCodeEvent extends BaseEvent {

    public SendSmsCheckCodeEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
