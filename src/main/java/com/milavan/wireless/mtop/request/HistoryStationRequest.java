package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the stations the logged-in user picked parcels up from before.
 */
public class HistoryStationRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguouser.history.station";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
