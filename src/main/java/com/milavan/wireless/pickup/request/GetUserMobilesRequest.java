package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the mobile numbers bound to the logged-in account (the API that GetMobileListRequest names).
 */
public class GetUserMobilesRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.mobile.self";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
