package com.milavan.wireless.data.po;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for a real-person verification token for the signed-in user; it takes no parameters.
 */
public class MtopMilavanNbpickupNativeVerifytokeGetCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbpickup.native.verifytoke.get.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
}
