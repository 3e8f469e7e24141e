// Stand-in for the IM SDK's template message model: the title and description texts of a template.
package com.alibaba.mobileim.gingko.model.message.template;

import com.alibaba.fastjson.JSONObject;

public class MultiTxt {
    private SubItem title;
    private SubItem description;

    static MultiTxt from(JSONObject json) {
        if (json == null) {
            return null;
        }
        MultiTxt txt = new MultiTxt();
        txt.title = SubItem.from(json.getJSONObject("title"));
        txt.description = SubItem.from(json.getJSONObject("description"));
        return txt;
    }

    public SubItem getTitle() {
        return title;
    }

    public SubItem getDescription() {
        return description;
    }
}
