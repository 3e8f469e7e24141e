/*
 * Carries the result of creating a self-pickup sender order; the constructor leaves the public
 * data field null, and it is assigned directly.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.CreateSelfDoorSenderOrderByAppResponseData;

/**
 * 创建自收寄件请求结果类
 *
 */
public class CreateSelfDoorSenderOrderByAppEvent extends BaseEvent {
    public CreateSelfDoorSenderOrderByAppResponseData data;

    public CreateSelfDoorSenderOrderByAppEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
