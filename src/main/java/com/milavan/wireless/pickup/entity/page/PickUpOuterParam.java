package com.milavan.wireless.pickup.entity.page;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The station or parcel the pickup page is opened for, from the page's arguments; handed to the
 * pickup JS as "preselectSpot". originalQueryParams holds every non-null argument the page was
 * opened with, the named ones included.
 */
public class PickUpOuterParam implements Serializable {
    public String stationDaishouType;
    public String stationId;
    public String siteBrandCode;
    public String siteId;
    public String boxCpCode;
    public String mailNo;
    public String entrance;
    public String willOpenUniqueId;
    public String querySourceId;
    public HashMap<String, Object> originalQueryParams = new HashMap<>();
}
