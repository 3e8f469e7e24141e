package com.milavan.wireless.smart_im.biz.dto.msg.package_remind;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a package reminder message: it carries nothing that the card reads.
 */
public class PackageRemindExtensionDTO implements IMsgExtensionDTO {
}
