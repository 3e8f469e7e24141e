/*
 * Request data object whose only parameter, the public String requestParam0, starts null and is
 * left for the caller to assign.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetNotifyTimeSettingRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.uploadtimeset";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String requestParam0;
}
