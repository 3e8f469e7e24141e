/*
 * Request holder for an MTOP call, in the same shape as the add-address request. It adds addressId
 * and userConfirm and drops notSave. Both flags are true and the version is 3.0. Every field is
 * public and starts at null, 0 or false.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceEditUserAddressInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.addressservice.modifyuseraddressinfo";
    public String VERSION = "3.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public boolean streetConfirm = false;

    public String address = null;

    public String poiName = null;

    public String latitude = null;

    /**
     * userConfirm is a long, while streetConfirm is a boolean, so the two confirmation values are
     * set in different ways.
     */
    public long userConfirm = 0;

    public long addressId = 0;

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
}
