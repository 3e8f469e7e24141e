package com.milavan.wireless.smart_im.biz.dto.msg.recall;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.core.ImUserIdHelper;
import com.milavan.wireless.smart_im.core.info.UserInfoManager;

/**
 * Render data of a recalled message: one line saying who took it back.
 */
public class RecallMsgDXData extends IDxRenderDTO {

    public String text;

    public static RecallMsgDXData generateRecallMsg(AIMMessage message) {
        RecallMsgDXData data = new RecallMsgDXData();
        data.cid = message.cid;
        data.mid = message.mid;
        String senderUid = message.sender == null ? null : message.sender.uid;
        if (senderUid == null) {
            data.text = "一条消息已被撤回";
        } else if (senderUid.equals(ImUserIdHelper.INSTANCE.getCurrentUid())) {
            data.text = "你撤回了一条消息";
        } else {
            data.text = UserInfoManager.INSTANCE.getDisplayName(message.cid, senderUid) + "撤回了一条消息";
        }
        return data;
    }
}
