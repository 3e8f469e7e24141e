// Stand-in for the IM SDK's template message model: an automatic reply, a list of texts; a text
// with actions is one the user can tap.
package com.alibaba.mobileim.gingko.model.message.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class CloudAutoReplyTemplateMsg extends BaseTemplateMsg {
    private final ArrayList<SubItem> items = new ArrayList<SubItem>();

    static CloudAutoReplyTemplateMsg from(JSONObject json) {
        CloudAutoReplyTemplateMsg msg = new CloudAutoReplyTemplateMsg();
        JSONArray items = json.getJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SubItem item = SubItem.from(items.getJSONObject(i));
                if (item != null) {
                    msg.items.add(item);
                }
            }
        }
        return msg;
    }

    public ArrayList<SubItem> getItems() {
        return items;
    }
}
