package com.milavan.wireless.eventbus.event;

/**
 * 用户主动取消登陆
 */
public class LoginCancelEvent {
}
