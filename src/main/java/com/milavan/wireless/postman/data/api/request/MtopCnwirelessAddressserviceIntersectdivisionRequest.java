/*
 * mtopsdk request object with a fixed API name, version and flags per instance. latitude and
 * longtitude default to 0, so fields left unset read as the point 0,0.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessAddressserviceIntersectdivisionRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.addressservice.intersectdivision";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public double latitude = 0;
    public double longtitude = 0;
}
