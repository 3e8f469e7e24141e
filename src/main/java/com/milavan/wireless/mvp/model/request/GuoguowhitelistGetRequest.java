package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether the signed-in user is on the guoguo white list (mtop.milavan.guoguowhitelist.get);
 * no request parameters.
 */
public class GuoguowhitelistGetRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.guoguowhitelist.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
