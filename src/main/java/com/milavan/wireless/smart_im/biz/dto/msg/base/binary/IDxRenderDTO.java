package com.milavan.wireless.smart_im.biz.dto.msg.base.binary;

/**
 * What a chat card's DX template is bound to: each message type's render data, with the message
 * it shows (cid, mid), whether the card still acts, its read state and its tracking anchor.
 */
public abstract class IDxRenderDTO {

    public String cid;

    public String mid;

    public boolean isEnable = true;

    public boolean isRead;

    public String anchorBizText;

    public String anchorBizType;
}
