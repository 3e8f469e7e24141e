package com.milavan.wireless.smart_im.biz.dto.msg.welcome;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a welcome message: it carries nothing that the card reads.
 */
public class WelcomeMsgExtensionDTO implements IMsgExtensionDTO {
}
