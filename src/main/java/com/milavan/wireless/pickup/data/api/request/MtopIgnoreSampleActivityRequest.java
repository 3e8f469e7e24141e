/*
 * Request object for the ignore-sample-activity MTOP call, version 1.0, needing ecode and session;
 * activityId and stationId start as null.
 */
package com.milavan.wireless.pickup.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIgnoreSampleActivityRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.lockerplatform.ad.ignoresampleactivity";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String activityId = null;
    public String stationId = null;

}
