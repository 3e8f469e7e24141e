package com.milavan.wireless.im.message.creator;

import com.alibaba.fastjson.JSON;

/**
 * Writes a message content as the JSON that a message carries; Message#getMessageContent reads it
 * back.
 */
public class Converter {

    public static String toJsonMessage(Object content) {
        return JSON.toJSONString(content);
    }
}
