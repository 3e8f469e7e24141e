package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Checks the receiver's name of an order, to show its pickup code; answers the code.
 */
public class VerifyNickNameRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbpickup.verify.nickname";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    public String orderCode;
    public String receiverName;
}
