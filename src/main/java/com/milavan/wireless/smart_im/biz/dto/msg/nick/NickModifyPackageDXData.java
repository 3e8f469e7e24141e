package com.milavan.wireless.smart_im.biz.dto.msg.nick;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;
import java.util.List;

/**
 * Render data of a nick card: the member, the nick suggested, its text and its buttons.
 */
public class NickModifyPackageDXData extends IDxRenderDTO {

    public String avatar;

    public String nick;

    public String recommendNick;

    public List<RenderStructText> desc;

    public List<ButtonListItem> buttonList;

    public static class RenderStructText {

        public String text;

        public String color;
    }

    public static class ButtonListItem {

        public String name;

        public String textColor;

        public String borderColor;

        public EventParams eventParams;
    }
}
