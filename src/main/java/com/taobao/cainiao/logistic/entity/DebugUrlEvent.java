package com.taobao.cainiao.logistic.entity;

/**
 * Posted on the event bus by the debug service: a scene to debug (its biz id and name) or a JS
 * bundle url to reload the logistic detail page with.
 */
public class DebugUrlEvent {
    public boolean debug;
    public String bizId;
    public String sceneName;
    public String url;
    public String debugUrl;
}
