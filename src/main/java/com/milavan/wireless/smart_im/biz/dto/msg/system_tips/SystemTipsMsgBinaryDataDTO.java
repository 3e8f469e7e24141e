package com.milavan.wireless.smart_im.biz.dto.msg.system_tips;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;

/**
 * The body of a system tip: its text, and the template with its data and tracking events when the tip has its own look.
 */
public class SystemTipsMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String text;

    public String template;

    public JSONObject customData;

    public JSONObject utEvents;
}
