// Stand-in for the IM SDK's template message model: an image beside a title and a description; the
// image stands on the side that imageAlign names ("left" or "right").
package com.alibaba.mobileim.gingko.model.message.template;

import com.alibaba.fastjson.JSONObject;

public class HImageTextMsg extends BaseTemplateMsg {
    private SubItem image;
    private String imageAlign;
    private MultiTxt multitxt;

    static HImageTextMsg from(JSONObject json) {
        if (json == null) {
            return null;
        }
        HImageTextMsg msg = new HImageTextMsg();
        msg.image = SubItem.from(json.getJSONObject("image"));
        msg.imageAlign = json.getString("imageAlign");
        msg.multitxt = MultiTxt.from(json.getJSONObject("multitxt"));
        return msg;
    }

    public SubItem getImage() {
        return image;
    }

    public String getImageAlign() {
        return imageAlign;
    }

    public MultiTxt getMultitxt() {
        return multitxt;
    }
}
