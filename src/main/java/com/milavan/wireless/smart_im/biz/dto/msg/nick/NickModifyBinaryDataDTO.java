package com.milavan.wireless.smart_im.biz.dto.msg.nick;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;
import java.util.List;

/**
 * The body of a nick card: the member it is about, the nick suggested, and its lines of text.
 */
public class NickModifyBinaryDataDTO implements IMsgBinaryDataDTO {

    public AtUserInfo atUserInfo;

    public String nick;

    public List<TextItem> textList;

    public static class AtUserInfo {

        public String appUid;

        public String nick;
    }

    public static class TextItem {

        public String text;

        public String color;
    }
}
