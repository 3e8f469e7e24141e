package com.milavan.wireless.smart_im.biz.dto.msg.base.binary;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render;

import unnamed.MsgPayload;

/**
 * First step of a message's render: reads the AIMMessage into its payload, the binary data DTO
 * and the extension DTO of the render's classes. Null when the message can't be read.
 */
public abstract class BinaryMsgConverter {

    public MsgPayload toDto(Type2Message2Render render, AIMMessage message) {
        return convert(render, message);
    }

    public abstract MsgPayload convert(Type2Message2Render render, AIMMessage message);
}
