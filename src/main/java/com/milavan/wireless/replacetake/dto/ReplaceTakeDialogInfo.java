package com.milavan.wireless.replacetake.dto;

import java.io.Serializable;

/**
 * What the replace-take dialog is opened with besides its parcels: the tip at its bottom, whether
 * the parcels are still on the way, whether it should stay hidden, and whether an SMS parcel is
 * among them.
 */
public class ReplaceTakeDialogInfo implements Serializable {
    public String bottomTipString;
    public boolean isOnTheWayPackage;
    public boolean notNeedShowDialog;
    public boolean hasSMSPkg;
}
