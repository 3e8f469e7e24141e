package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Opens the door of a 24-hour station: where the user stands and the scanned code's url.
 */
public class Guoguo24hStationOpenRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.24hstation.door.open";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public double lng;
    public double lat;
    public String url;
    public long stationId;
}
