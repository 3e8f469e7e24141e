package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Checks the SMS code sent to the parcel's receiving phone; a pass answers true.
 */
public class GetPickCodeVerifyAuthCodeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbpickup.pickcode.verify.authcode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    public String phone;
    public String verificationCode;
}
