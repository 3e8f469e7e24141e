package com.milavan.wireless.smart_im.biz.dto.msg.barter;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a barter message: its "data" entry holds, as JSON text, what changed since it was sent.
 */
public class BarterMsgExtensionDTO implements IMsgExtensionDTO {

    public String data;

    public transient ExtensionData extensionData;

    public static class ExtensionData extends BarterMsgDataDTOBase {
    }

    @Override
    public void parseExtensionToSpecialProperty() {
        if (data != null && !data.isEmpty()) {
            extensionData = JSONObject.parseObject(data, ExtensionData.class);
        }
    }
}
