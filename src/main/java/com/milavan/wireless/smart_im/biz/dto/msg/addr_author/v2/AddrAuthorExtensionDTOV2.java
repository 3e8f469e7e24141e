package com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;
import java.util.List;

/**
 * The extension of an address authorization card (second form): its state (display_type 1: no longer valid) and the authorization given.
 */
public class AddrAuthorExtensionDTOV2 implements IMsgExtensionDTO {

    public int display_type;

    public AuthInfo authInfo;

    public static class AuthInfo {

        public List<AuthTopTextItem> authTopText;

        /** One main button; when absent, the row of buttons below. */
        public ButtonInfo buttonInfo;

        public List<ButtonInfo> buttonInfoList;

        /** The stations already authorized. */
        public List<String> authStationIdList;

        /** Every package is shown, whatever its station. */
        public boolean allPackageVisible;
    }

    public static class AuthTopTextItem {

        public String text;

        public String color;
    }

    public static class ButtonInfo {

        public String name;

        public String textColor;

        public String borderColor;

        /** The action code the button's event carries. */
        public String code;

        /** Its share of the row's width. */
        public float weight;
    }
}
