package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether the logged-in user is a school (campus) user.
 */
public class GetUserIsSchoolTypeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.isschooltype.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
