// Stand-in for the IM SDK's template message model (com.alibaba.mobileim.gingko.model.message.template):
// one element of a template (a text, an image or a button): its label, image url, button kind,
// actions and the text style the template gives it (color, size in sp, bold).
package com.alibaba.mobileim.gingko.model.message.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SubItem {
    private String label;
    private String url;
    private int type;
    private String[] action;
    private String color;
    private int size;
    private boolean bold;

    /** The item held by the JSON object, or null when there is none. */
    static SubItem from(JSONObject json) {
        if (json == null) {
            return null;
        }
        SubItem item = new SubItem();
        item.label = json.getString("label");
        item.url = json.getString("url");
        item.type = json.getIntValue("type");
        JSONArray actions = json.getJSONArray("action");
        if (actions != null) {
            item.action = new String[actions.size()];
            for (int i = 0; i < actions.size(); i++) {
                item.action[i] = actions.getString(i);
            }
        }
        item.color = json.getString("color");
        item.size = json.getIntValue("size");
        item.bold = json.getBooleanValue("bold");
        return item;
    }

    /** The items of a JSON array, or null when there is none. */
    static SubItem[] fromArray(JSONArray json) {
        if (json == null) {
            return null;
        }
        SubItem[] items = new SubItem[json.size()];
        for (int i = 0; i < json.size(); i++) {
            items[i] = from(json.getJSONObject(i));
        }
        return items;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    /** The button kind: 1 grey, 2 blue, 3 without background. */
    public int getType() {
        return type;
    }

    public String[] getAction() {
        return action;
    }

    /** The text color ("#RRGGBB"), or null to keep the view's. */
    public String getColor() {
        return color;
    }

    /** The text size in sp, or 0 to keep the view's. */
    public int getSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }
}
