package com.milavan.wireless.smart_im.biz.dto.msg.nick;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;
import java.util.List;

/**
 * The extension of a nick card: its state (display_type 1: no longer valid) and its buttons.
 */
public class NickModifyExtensionDTO implements IMsgExtensionDTO {

    public int display_type;

    public List<ButtonItem> buttonList;

    public static class ButtonItem {

        public String name;

        public String textColor;

        public String borderColor;

        /** The action code the button's event carries. */
        public String code;
    }
}
