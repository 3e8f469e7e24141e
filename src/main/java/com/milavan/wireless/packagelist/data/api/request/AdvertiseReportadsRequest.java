/*
 * Describes the ad report call: the upper-case fields name the call and set its flags, and the
 * rest carry its inputs.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AdvertiseReportadsRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.nbmarketcenter.advertise.reportads";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /**
     * Unlike the ad query request, this call asks for a session.
     */
    public boolean NEED_SESSION = true;

    // parameters
    public String reportId=null;
    public String actContent=null;
    public String action=null;

}
