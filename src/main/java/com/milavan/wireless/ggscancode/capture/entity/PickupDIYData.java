package com.milavan.wireless.ggscancode.capture.entity;

import java.io.Serializable;

/**
 * The self-help pickup page's input: the station it runs in and where it was opened from.
 */
public class PickupDIYData implements Serializable {
    public String stationId;
    public String stationType;
    public long source;

    /**
     * One package row of the self-help pages.
     */
    public static class PackageData implements Serializable {
        public String mailNo;
        public String cpCode;
        public String cpName;
        public String cpLogoUrl;
        public String imageUrl;
        public String phonePickupBindType;
        public String stationOrderCode;
        public String primaryText;
        public String primaryTextDesc;
        public String secondaryText;
        public String tertiaryText;
        public boolean itemAbleDelete;
    }
}
