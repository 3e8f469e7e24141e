package com.milavan.wireless.smart_im.biz.dto.msg.welcome;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;

/**
 * Render data of a welcome message card.
 */
public class WelcomeMsgDXData extends IDxRenderDTO {

    public String text;
}
