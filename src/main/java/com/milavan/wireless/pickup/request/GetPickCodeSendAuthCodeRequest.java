package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for an SMS code to the parcel's receiving phone, to show its pickup code.
 */
public class GetPickCodeSendAuthCodeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbpickup.pickcode.send.authcode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    public String phone;
}
