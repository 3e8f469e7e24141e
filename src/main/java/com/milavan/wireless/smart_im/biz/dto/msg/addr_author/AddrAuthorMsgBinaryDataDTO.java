package com.milavan.wireless.smart_im.biz.dto.msg.addr_author;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;
import java.util.List;

/**
 * The body of an address authorization card: the stations whose packages may be shown.
 */
public class AddrAuthorMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public List<StationInfo> stationInfoList;

    public static class StationInfo {

        public String stationId;

        public String stationName;

        public String stationAddress;
    }
}
