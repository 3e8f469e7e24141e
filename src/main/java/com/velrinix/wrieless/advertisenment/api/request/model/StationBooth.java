package com.velrinix.wrieless.advertisenment.api.request.model;

/**
 * A booth of a station whose ads are asked for.
 */
public class StationBooth {
    public long boothId;
}
