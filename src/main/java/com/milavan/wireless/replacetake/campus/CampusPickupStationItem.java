package com.milavan.wireless.replacetake.campus;

import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;

import java.io.Serializable;
import java.util.List;

/**
 * One station of a screenshot shared for pickup help: its header (icon and title), whether it is a
 * school station ("true"), whether its parcels are still on the way, and its parcel rows.
 */
public class CampusPickupStationItem implements Serializable {
    public String stationId;
    public String titleIconUrl;
    public String titleDes;
    public String schoolStation;
    public boolean isOnTheWayPackage;
    public List<ReplaceTakeCustomItemDto> itemArray;
}
