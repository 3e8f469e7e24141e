/*
 * Request body for the live identity-code call; it carries only the fixed endpoint fields and a
 * fixed appName, and is sent unchanged.
 */
package com.milavan.wireless.identity_code.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IdentityOnlineCodeInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.identitycode.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String appName = "GUOGUO";
}
