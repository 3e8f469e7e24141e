// Stand-in for the IM SDK's template message model: a template message's data read into its kind.
// The kind is told by the fields that the data holds: "items" is a cloud auto reply, "header" and
// "info" a list of image texts under a header, "multitxt" an image beside a text, anything else an
// image text laid out vertically.
package com.alibaba.mobileim.gingko.model.message.template;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseTemplateMsg {

    /** The template that the JSON text holds, or null when it holds none. */
    public static BaseTemplateMsg parse(String tmp) {
        if (tmp == null || tmp.length() == 0) {
            return null;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(tmp);
        } catch (RuntimeException e) {
            return null;
        }
        if (json == null) {
            return null;
        }
        if (json.containsKey("items")) {
            return CloudAutoReplyTemplateMsg.from(json);
        }
        if (json.containsKey("header") || json.containsKey("info")) {
            return MultiTextImageMsg.from(json);
        }
        if (json.containsKey("multitxt")) {
            return HImageTextMsg.from(json);
        }
        return VImageTextMsg.from(json);
    }
}
