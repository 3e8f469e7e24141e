package com.milavan.wireless.eventbus.event;

/**
 * 退回到刚进入应用的那个界面
 */
public class GoBackEvent {

}
