/*
 * Reads the messageType key and converts it with MessageType.stringToMessageType. parseMessageType
 * first parses raw text, while readMessageType works on an already parsed object.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MessageHelper {
    public static MessageType parseMessageType(String json){
        JSONObject requestJson = JSON.parseObject(json);
        return readMessageType(requestJson);
    }

    public static MessageType readMessageType(JSONObject json){
        return MessageType.stringToMessageType(json.getString("messageType"));
    }
}
