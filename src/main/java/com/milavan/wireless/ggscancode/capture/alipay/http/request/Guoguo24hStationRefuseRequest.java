package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The user declines the 24-hour station agreement.
 */
public class Guoguo24hStationRefuseRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.24hstation.agreement.refuse";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
