package com.milavan.wireless.eventbus.event;

/**
 * 页面需要显示对话框
 */
public class LoginShowUIEvent {
}
