/*
 * Routes string-typed messages with JSON parameters to handlers. Each handler is added to a
 * per-type list for every type it declares, and dispatch calls every handler in that type's list,
 * in registration order, on the caller's thread.
 */
package com.alipay.mobile.paladin.core.main.event;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息派发器
 */
public class PaladinDispatcher {
    private HashMap<String, ArrayList<PaladinMessageHandler>> handlerMap = new HashMap<>();

    public void reigsterMessageHandler(PaladinMessageHandler handler) {
        String[] messageTypes = handler.messageTypes();
        for (String type : messageTypes) {
            ArrayList<PaladinMessageHandler> list = handlerMap.get(type);
            if (list == null) {
                list = new ArrayList<>();
                handlerMap.put(type, list);
                // The log line is written only when the type's list is first created, so later
                // handlers for the same type are added without one.
                PaladinLogger.d("MessageHandler: " + handler.getClass().toString() + " register " + type);
            }
            list.add(handler);
        }
    }

    public void dispatch(String type, JSONObject paramObject) {
        ArrayList<PaladinMessageHandler> list = handlerMap.get(type);
        // A type with no registered handler is ignored without any log.
        if (list == null) {
            return;
        }
        for (PaladinMessageHandler handler : list) {
            PaladinLogger.d("MessageHandler: " + handler.getClass().toString() + " handle " + type);
            handler.handleMessage(type, paramObject);
        }
    }
}
