package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Signs the 24-hour station agreement for the user.
 */
public class Guoguo24hStationSignRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.24hstation.agreement.sign";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
