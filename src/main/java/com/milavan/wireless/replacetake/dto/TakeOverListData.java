package com.milavan.wireless.replacetake.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One station's parcels handed to a friend to pick up: the station's name and address, whether the
 * pickup codes are hidden, and its parcels.
 */
public class TakeOverListData implements Serializable {
    public String stationName;
    public String stationAddress;
    public boolean hideAuthCode;
    public List<TakeOverListItemData> packageList = new ArrayList<>();
}
