// Stand-in for the IM SDK's template message model: a header laid out vertically, followed by a
// list of images each beside its text.
package com.alibaba.mobileim.gingko.model.message.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MultiTextImageMsg extends BaseTemplateMsg {
    private VImageTextMsg header;
    private HImageTextMsg[] info;

    static MultiTextImageMsg from(JSONObject json) {
        MultiTextImageMsg msg = new MultiTextImageMsg();
        JSONObject header = json.getJSONObject("header");
        msg.header = header != null ? VImageTextMsg.from(header) : VImageTextMsg.from(new JSONObject());
        JSONArray info = json.getJSONArray("info");
        msg.info = new HImageTextMsg[info == null ? 0 : info.size()];
        for (int i = 0; i < msg.info.length; i++) {
            msg.info[i] = HImageTextMsg.from(info.getJSONObject(i));
        }
        return msg;
    }

    public VImageTextMsg getHeader() {
        return header;
    }

    /** The listed image texts; empty when there are none. */
    public HImageTextMsg[] getInfo() {
        return info;
    }
}
