package com.milavan.wireless.pickup.datamodel;

import java.io.Serializable;

/**
 * A pickup code the user unlocked, kept on the device with its parcel's mail number.
 */
public class PickupCodeData implements Serializable {
    public String mailNo;
    public String pickUpCode;
}
