/*
 * Event carrying one JSON string, which the constructor stores without parsing or checking it.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 来自Weex的消息
 */
public class WeexAccsEvent {
    public String json;
    public WeexAccsEvent(final String json){
        this.json = json;
    }
}
