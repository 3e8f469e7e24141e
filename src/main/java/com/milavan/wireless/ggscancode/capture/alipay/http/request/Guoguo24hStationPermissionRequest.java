package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the user has signed the 24-hour station agreement: the answer lists the signatures.
 */
public class Guoguo24hStationPermissionRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.24hstation.permission.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
