/*
 * Request object for the division query API at version 1.0, sent without ecode or session.
 * Latitude and longitude are strings and stay null until the caller sets them.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessAppdivisionserviceQuerycityidRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.appdivisionservice.querydivision";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String latitude = null;
    public String longitude = null;
}
