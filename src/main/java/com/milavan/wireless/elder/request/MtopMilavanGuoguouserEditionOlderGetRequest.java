package com.milavan.wireless.elder.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the gateway whether the user chose the elder edition.
 */
public class MtopMilavanGuoguouserEditionOlderGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.edition.older.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
