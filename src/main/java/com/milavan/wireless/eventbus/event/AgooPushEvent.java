package com.milavan.wireless.eventbus.event;

/**
 * 阿里云推送自定义事件
 */
public class AgooPushEvent {


}
