package com.milavan.wireless.pickup.entity.page;

import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;

import java.io.Serializable;
import java.util.List;

/**
 * One pickup spot (a station, cabinet or courier point) of the pickup page with its packages.
 * stationDaishouType tells stations ("station", "cab") from other spots.
 */
public class PickUpSpotDTO implements Serializable {
    /** Key of a spot's index in a fragment's arguments. */
    public static final String TAG = "PickUpSpotDTO";

    public String title;
    public String stationId;
    public String sitId;
    public String stationDaishouType;
    public String moduleMark;
    public String subtitle;
    public String address;
    public String iconUrl;
    /** The number shown on the spot's gallery card (its package count). */
    public String badge;
    /** The scrolling notice over the spot, with its button. */
    public PickUpBaseButtonInfo marqueeNotice;
    /** The guide bar over the spot, shown when there is no notice. */
    public PickUpSpotOperationItem operationInfo;
    /** The spot's own buttons (in its header) and its bottom action buttons. */
    public List<PickUpBaseButtonInfo> actionButtons;
    public List<PickUpBaseButtonInfo> actionButtonArray;
    public List<PickUpPackageDTO> packageItems;
}
