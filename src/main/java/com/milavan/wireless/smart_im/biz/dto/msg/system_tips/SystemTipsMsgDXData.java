package com.milavan.wireless.smart_im.biz.dto.msg.system_tips;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;

/**
 * Render data of a system tip: its text, and its template type, data and tracking events.
 */
public class SystemTipsMsgDXData extends IDxRenderDTO {

    public String text;

    public String type;

    public JSONObject customData;

    public JSONObject utEvents;
}
