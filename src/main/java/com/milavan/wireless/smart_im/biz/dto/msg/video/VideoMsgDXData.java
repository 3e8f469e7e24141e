package com.milavan.wireless.smart_im.biz.dto.msg.video;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * Render data of a video message card: the cover and the length as shown.
 */
public class VideoMsgDXData extends IDxRenderDTO {

    public String imgUrl;

    public String duration;

    public EventParams eventParams;

    public EventParams resendEventParams;
}
