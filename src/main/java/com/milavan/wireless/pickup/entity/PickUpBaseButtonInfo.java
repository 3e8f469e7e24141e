package com.milavan.wireless.pickup.entity;

import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

/**
 * A button of the pickup page (a spot's or a package's): the package list's button with whether
 * it can be tapped now and its check box, when it has one.
 */
public class PickUpBaseButtonInfo extends PackageButtonItem {
    public boolean clickable;
    public PickUpSelectInfo selectInfo;
}
