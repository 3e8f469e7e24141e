/*
 * Request holder for an MTOP call, built only from public mutable fields: the first four give the
 * API name, version 3.0 and both flags set to true, and the rest hold address, contact and
 * location values. Unset strings stay null, numbers stay 0 and booleans stay false.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceAddUserAddressInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.addressservice.adduseraddressinfo";
    public String VERSION = "3.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public boolean streetConfirm = false;

    public String address = null;

    public String poiName = null;

    /**
     * Latitude and longitude are held as strings, not numbers, so their format is whatever the
     * caller puts in.
     */
    public String latitude = null;

    public String telePhone = null;

    public String streetName = null;

    public String areaId = null;

    public String poiAddress = null;

    public String mobilePhone = null;

    public String cityName = null;

    public String areaName = null;

    public long options = 0;

    public String name = null;

    public String proName = null;

    public String longitude = null;

    public String streetId = null;

    /**
     * notSave is unique to this request; the edit request has no such field.
     */
    public boolean notSave = false;
}
