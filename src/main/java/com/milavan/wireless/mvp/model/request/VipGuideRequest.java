package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * VIP guide of the personal center; no request parameters. The first commit names no API for it:
 * the name follows the request's own name.
 */
public class VipGuideRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.guoguouser.vip.guide";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
