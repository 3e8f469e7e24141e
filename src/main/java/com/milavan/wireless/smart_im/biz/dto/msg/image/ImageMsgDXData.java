package com.milavan.wireless.smart_im.biz.dto.msg.image;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * Render data of an image message card.
 */
public class ImageMsgDXData extends IDxRenderDTO {

    public String imgUrl;

    public String imgOriginalUrl;

    public EventParams eventParams;

    public EventParams resendEventParams;
}
