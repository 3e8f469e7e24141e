package com.milavan.wireless.smart_im.biz.dto.msg.pkg;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;
import java.util.List;
import java.util.Map;

/**
 * The extension of a package agent card: its state, who can pick the packages up, and the pickup status of each package by mail number.
 */
public class PkgExtensionDTO implements IMsgExtensionDTO {

    public int display_type;

    public List<String> helperList;

    public Map<String, String> pkgStatus;

    /** display_type of a card that is no longer valid. */
    public static final int PACKAGE_INVALID = 1;

    /** pkgStatus of a package that was picked up. */
    public static final int STATUS_PICKED = 1;
}
