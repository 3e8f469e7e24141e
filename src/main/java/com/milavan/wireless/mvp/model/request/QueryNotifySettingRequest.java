/*
 * Request data object that lists notification options, with only a public API name, version and
 * two true flags.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryNotifySettingRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.option.list";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
