package com.milavan.wireless.smart_im.biz.dto.msg.pkg;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;
import java.util.List;

/**
 * The body of a package agent card: its title, the packages by station, and its buttons.
 */
public class PkgMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String topText;

    public List<StationPkgInfo> stationPkgInfoList;

    public List<ButtonItem> buttonList;

    public static class StationPkgInfo {

        public StationInfo stationInfo;

        public List<PkgInfo> pkgInfoList;
    }

    public static class StationInfo {

        public String stationId;

        public String stationName;
    }

    public static class PkgInfo {

        public String mailNo;

        public String cpName;

        public String cpLogo;

        public String pkgPic;

        /** The pickup code. */
        public String authCode;
    }

    public static class ButtonItem {

        public String name;

        public String textColor;

        public String borderColor;

        /** The action code the button's event carries. */
        public String code;
    }
}
