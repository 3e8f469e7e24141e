package com.milavan.wireless.smart_im.biz.dto.msg.text;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a text message: it carries nothing that the card reads.
 */
public class TextMsgExtensionDTO implements IMsgExtensionDTO {
}
