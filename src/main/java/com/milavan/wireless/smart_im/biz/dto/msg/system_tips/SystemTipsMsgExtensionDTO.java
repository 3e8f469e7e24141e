package com.milavan.wireless.smart_im.biz.dto.msg.system_tips;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a system tip message: it carries nothing that the card reads.
 */
public class SystemTipsMsgExtensionDTO implements IMsgExtensionDTO {
}
