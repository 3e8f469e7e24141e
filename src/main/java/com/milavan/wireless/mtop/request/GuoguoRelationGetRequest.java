package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the logged-in user's relations.
 */
public class GuoguoRelationGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.relation.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
