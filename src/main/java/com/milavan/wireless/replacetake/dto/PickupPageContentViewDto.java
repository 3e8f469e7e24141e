package com.milavan.wireless.replacetake.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What the pickup-help dialog shows for a station: the station, its parcels and the action.
 */
public class PickupPageContentViewDto implements Serializable {
    public String stationId;
    public String stationName;
    public String stationAddress;
    public String stationImageUrl;
    public String schoolStation;
    public String takePackageDes;
    public String actionText;
    public String actionIcon;
    public List<ReplaceTakeCustomItemDto> packageItemArray;
    public String wxSharePath;
    public Map<String, String> wxShareParams;
    public String clickAtHomePage;
    public String bottomTipString;
    public boolean isOnTheWayPackage;
    public boolean notNeedShowDialog;
    public boolean hasSMSPkg;
}
