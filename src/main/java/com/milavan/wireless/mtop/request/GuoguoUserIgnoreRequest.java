package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Tells the service to stop recommending a user to the logged-in user.
 */
public class GuoguoUserIgnoreRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.recommend.ignore";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    public long ignoreUserId;
}
