package com.milavan.wireless.elder.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Stores on the gateway whether the user chose the elder edition ("true"/"false").
 */
public class MtopMilavanGuoguouserEditionOlderSetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.edition.older.set";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String isOlder;

    public String getIsOlder() {
        return isOlder;
    }

    public void setIsOlder(String isOlder) {
        this.isOlder = isOlder;
    }
}
