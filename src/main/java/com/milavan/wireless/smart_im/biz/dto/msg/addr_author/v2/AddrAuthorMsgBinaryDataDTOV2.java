package com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;
import java.util.List;

/**
 * The body of an address authorization card (second form): the stations, and whether an all-stations row is offered.
 */
public class AddrAuthorMsgBinaryDataDTOV2 implements IMsgBinaryDataDTO {

    public List<StationInfo> stationInfoList;

    public Object allListCheck;

    public static class StationInfo {

        public String stationId;

        public String stationName;

        public String stationAddress;
    }
}
