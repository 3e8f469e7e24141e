/*
 * Carries only the success flag and holds no code or other data.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 获取验证码的验证码事件
 */
public class ObtainAuthCodeByOrderCodeEvent extends BaseEvent{
    public ObtainAuthCodeByOrderCodeEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
