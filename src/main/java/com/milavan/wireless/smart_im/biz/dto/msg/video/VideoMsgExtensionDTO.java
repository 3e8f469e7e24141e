package com.milavan.wireless.smart_im.biz.dto.msg.video;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a video message: it carries nothing that the card reads.
 */
public class VideoMsgExtensionDTO implements IMsgExtensionDTO {
}
