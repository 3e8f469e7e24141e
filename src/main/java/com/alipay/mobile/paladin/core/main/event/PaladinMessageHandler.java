/*
 * Base for message handlers: subclasses name the message types they accept and process each one
 * with its JSON parameters, using the runtime given at construction.
 */
package com.alipay.mobile.paladin.core.main.event;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;

/**
 * 消息处理器之抽象类
 */
public abstract class PaladinMessageHandler {
    protected PaladinRuntime runtime;

    PaladinMessageHandler(PaladinRuntime runtime) {
        this.runtime = runtime;
    }

    public abstract String[] messageTypes();

    public abstract void handleMessage(String type, JSONObject paramObject);
}
