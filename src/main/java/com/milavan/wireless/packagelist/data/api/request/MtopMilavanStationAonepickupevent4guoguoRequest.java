/*
 * Holds the parameters for one call of the named remote API: a mail number, the user's longitude
 * and latitude and a station id, alongside the API name, version and public flags for encoding and
 * session.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.milavan.station.aonepickupevent4guoguo version 1.0. Unset strings stay null and
 * unset coordinates read as 0,0.
 */
public class MtopMilavanStationAonepickupevent4guoguoRequest implements IMTOPDataObject {
	
    public String API_NAME = "mtop.milavan.station.aonepickupevent4guoguo";

    public String VERSION = "1.0";
                                      
    public boolean NEED_ECODE = true;
                                      
    public boolean NEED_SESSION = true;
                                                                                        
    public String mailNo = null;
    
    public double userLng = 0;
    
    public double userLat = 0;
    
    public String stationId = null;
}
