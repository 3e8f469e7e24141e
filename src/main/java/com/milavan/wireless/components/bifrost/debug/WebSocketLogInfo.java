package com.milavan.wireless.components.bifrost.debug;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One JS log line for the debug tool: its level and its content, the logged values one by one.
 */
public class WebSocketLogInfo {

    public int level;

    public List<Object> content = new ArrayList<>();

    /**
     * A message holding a JSON array (the values JS logged) gives one entry per value; any other
     * message is one entry.
     */
    public void transformLogContent(String message) {
        content = new ArrayList<>();
        if (message == null) {
            return;
        }
        try {
            Object parsed = JSON.parse(message);
            if (parsed instanceof JSONArray) {
                content.addAll((JSONArray) parsed);
                return;
            }
        } catch (Throwable ignored) {
        }
        content.add(message);
    }
}
