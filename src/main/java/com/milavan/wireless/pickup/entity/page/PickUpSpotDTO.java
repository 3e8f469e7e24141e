package com.milavan.wireless.pickup.entity.page;

import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;

import java.io.Serializable;
import java.util.List;

/**
 * One pickup spot (a station, cabinet or courier point) of the pickup page with its packages.
 * stationDaishouType tells stations ("station", "cab") from other spots.
 */
public class PickUpSpotDTO implements Serializable {
    public String title;
    public String stationId;
    public String sitId;
    public String stationDaishouType;
    public String moduleMark;
    public List<PickUpPackageDTO> packageItems;
}
