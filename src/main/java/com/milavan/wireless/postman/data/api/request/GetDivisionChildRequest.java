/*
 * mtopsdk request object whose API name, version and two flags are set per instance. divisionCode
 * starts null and is left for the caller to fill.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetDivisionChildRequest implements IMTOPDataObject {
    public String API_NAME = "com.taobao.mtop.deliver.getDivisionChild";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String VERSION = "2.2";
    public String divisionCode = null;
}
