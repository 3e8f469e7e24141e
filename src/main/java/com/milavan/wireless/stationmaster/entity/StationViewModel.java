package com.milavan.wireless.stationmaster.entity;

import java.io.Serializable;

/**
 * The station shown by the station master page: its header (name and service description) and
 * the card at the bottom.
 */
public class StationViewModel implements Serializable {
    public HeaderInfo headerInfo;
    public StationMasterItemEntity bottomInfo;

    public static class HeaderInfo implements Serializable {
        public String title;
        public String desc;
    }
}
