package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.guoguo.user.edition.get
 * Reads the app edition (ORIGINAL, CAMPUS, HOMETOWN) the server keeps for the user.
 */
public class GuoguoVersionGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.edition.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
