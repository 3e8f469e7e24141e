package com.milavan.wireless.smart_im.biz.dto.msg.addr_author;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;
import java.util.List;

/**
 * The extension of an address authorization card: its state (display_type 1: no longer valid) and the authorization given.
 */
public class AddrAuthorExtensionDTO implements IMsgExtensionDTO {

    public int display_type;

    public AuthInfo authInfo;

    public static class AuthInfo {

        public List<AuthTopTextItem> authTopText;

        public ButtonInfo buttonInfo;

        /** The stations already authorized. */
        public List<String> authStationIdList;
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
    }
}
