package com.milavan.wireless.packagelist.assistant.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One quick entry under the assistant's input: the text it shows and the tap event it hands to
 * the presenter, the same event a card of the conversation sends when tapped.
 */
public class AssistantTagVo implements Serializable {
    public String title;
    public JSONObject tapEvent;
}
