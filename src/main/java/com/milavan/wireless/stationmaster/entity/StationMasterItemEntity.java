package com.milavan.wireless.stationmaster.entity;

/**
 * A station master list item parsed from the JS: data is its JSON payload.
 */
public class StationMasterItemEntity extends BaseStationMasterModel {
    public String data;
}
