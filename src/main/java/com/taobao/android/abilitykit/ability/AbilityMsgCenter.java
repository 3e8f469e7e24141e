package com.taobao.android.abilitykit.ability;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An engine's message board: abilities subscribed to a message type run when a message of that
 * type is posted.
 */
public class AbilityMsgCenter {

    private final Map<String, List<JSONObject>> subscribers = new HashMap<>();

    public synchronized void subscribe(String type, JSONObject ability) {
        List<JSONObject> list = subscribers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(type, list);
        }
        list.add(ability);
    }

    /** The abilities to run for a message of the type (empty when none subscribed). */
    public synchronized List<JSONObject> getSubscribers(String type) {
        List<JSONObject> list = subscribers.get(type);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }
}
