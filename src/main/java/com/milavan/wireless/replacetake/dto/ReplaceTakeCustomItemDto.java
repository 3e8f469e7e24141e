package com.milavan.wireless.replacetake.dto;

import java.io.Serializable;

/**
 * One row of the pickup-help dialog's parcel list: a parcel (viewType 0), a station header (1) or
 * a separator (3), with its picture, its three lines of text, its code and whether it is chosen.
 */
public class ReplaceTakeCustomItemDto implements Serializable {
    public int viewType;
    public String stationId;
    public String schoolStation;
    public String packageImageUrl;
    public String privacyPackageImageUrl;
    public String firstLineDes;
    public String firstLineCode;
    public String secondLineDes;
    public String thirdLineDes;
    public String packageTakeDes;
    public boolean isChoosen;

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setChoosen(boolean choosen) {
        isChoosen = choosen;
    }
}
