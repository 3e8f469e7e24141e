package com.milavan.wireless.stationmaster.entity;

import com.milavan.wireless.packagelist.entity.PackageDxProtocol;

import java.io.Serializable;

/**
 * A station master list item parsed from the JS: data is its JSON payload, render the DinamicX
 * template that shows it.
 */
public class StationMasterItemEntity extends BaseStationMasterModel {
    public String data;
    public Render render;

    /** How the item is drawn: its DinamicX template. */
    public static class Render implements Serializable {
        public PackageDxProtocol protocol;
    }
}
