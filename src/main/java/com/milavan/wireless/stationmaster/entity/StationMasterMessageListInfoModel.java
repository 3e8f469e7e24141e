package com.milavan.wireless.stationmaster.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The station's message list as the script sends it: one card per message.
 */
public class StationMasterMessageListInfoModel implements Serializable {
    public List<StationMasterItemEntity> listData;
}
