package com.milavan.wireless.smart_im.biz.dto.msg.image;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a image message: it carries nothing that the card reads.
 */
public class ImageMsgExtensionDTO implements IMsgExtensionDTO {
}
