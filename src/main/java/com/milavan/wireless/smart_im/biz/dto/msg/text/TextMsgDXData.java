package com.milavan.wireless.smart_im.biz.dto.msg.text;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * Render data of a text message card.
 */
public class TextMsgDXData extends IDxRenderDTO {

    public String text;

    public EventParams eventParams;

    public EventParams resendEventParams;
}
