package com.milavan.wireless.pickup.entity;

import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

/**
 * One button of a pickup package's slide-out "more" menu: its text, colour, mark, whether it asks
 * for a second confirmation and shows a red point, and the package it acts on.
 */
public class PickUpMoreInfoEntity extends PackageButtonItem {
}
