// Stand-in for the IM SDK's template message model: a title, an image with its caption, a
// description and up to four buttons, laid out from top to bottom; imageAlign ("top", "center" or
// "down") says where the image stands.
package com.alibaba.mobileim.gingko.model.message.template;

import com.alibaba.fastjson.JSONObject;

public class VImageTextMsg extends BaseTemplateMsg {
    private SubItem title;
    private SubItem description;
    private SubItem imageDescription;
    private SubItem image;
    private String imageAlign;
    private SubItem[] buttons;

    static VImageTextMsg from(JSONObject json) {
        if (json == null) {
            return null;
        }
        VImageTextMsg msg = new VImageTextMsg();
        msg.title = SubItem.from(json.getJSONObject("title"));
        msg.description = SubItem.from(json.getJSONObject("description"));
        msg.imageDescription = SubItem.from(json.getJSONObject("imageDescription"));
        SubItem image = SubItem.from(json.getJSONObject("image"));
        msg.image = image != null ? image : new SubItem();
        msg.imageAlign = json.getString("imageAlign");
        msg.buttons = SubItem.fromArray(json.getJSONArray("buttons"));
        return msg;
    }

    public SubItem getTitle() {
        return title;
    }

    public SubItem getDescription() {
        return description;
    }

    public SubItem getImageDescription() {
        return imageDescription;
    }

    /** The image; an item without url when the template has none. */
    public SubItem getImage() {
        return image;
    }

    public String getImageAlign() {
        return imageAlign;
    }

    public SubItem[] getButtons() {
        return buttons;
    }
}
