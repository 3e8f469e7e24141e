package com.milavan.wireless.smart_im.biz.dto.msg.update;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;

/**
 * Render data of a message this version can't show: one line asking to update the app.
 */
public class UnSupportMessageDxData extends IDxRenderDTO {

    public String text = "当前版本暂不支持查看此消息，请升级到最新版本";

    public UnSupportMessageDxData() {
    }

    public UnSupportMessageDxData(AIMMessage message) {
        cid = message.cid;
        mid = message.mid;
    }
}
