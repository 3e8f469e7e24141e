package com.milavan.wireless.replacetake.dto;

import java.io.Serializable;

/**
 * One parcel handed to a friend to pick up: carrier, waybill number, carrier logo, pickup code and
 * phone number.
 */
public class TakeOverListItemData implements Serializable {
    public String cpName;
    public String mailNo;
    public String cpLogo;
    public String authCode;
    public String phoneNo;
}
