/*
 * Holds the parameters of the mobile-binding guidance MTOP API in public fields, with the API
 * name, version, flags and loginType all preset by initializers.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryShouldBindPhoneRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.guoguo.user.mobile.binding.guidance";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String loginType = "";
}
