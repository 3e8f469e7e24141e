package com.milavan.wireless.dialog.relation.sign;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Signs the agreement that lets the user's usual mobile number take in relatives' parcels;
 * source names the page it was signed from.
 */
public class MtopMilavanGuoguouserMobileSnycAgreementSignRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.mobile.snyc.agreement.sign";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String source = null;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
