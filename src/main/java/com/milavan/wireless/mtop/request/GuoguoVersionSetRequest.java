package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.guoguo.user.edition.set
 * Sets the user's app edition.
 */
public class GuoguoVersionSetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.edition.set";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    public String edition;
}
