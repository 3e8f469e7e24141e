/*
 * Request data object that checks the notification time setting, with only a public API name,
 * version and two true flags.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryNotifyTimeSettingRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.checktimeset";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
