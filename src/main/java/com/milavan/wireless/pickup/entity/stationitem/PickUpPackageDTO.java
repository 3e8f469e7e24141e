package com.milavan.wireless.pickup.entity.stationitem;

import java.io.Serializable;

/**
 * One package row of a pickup spot. title holds the mail number; viewType is the row's kind in
 * the package list.
 */
public class PickUpPackageDTO implements Serializable {
    public String title;
    public int viewType;
}
