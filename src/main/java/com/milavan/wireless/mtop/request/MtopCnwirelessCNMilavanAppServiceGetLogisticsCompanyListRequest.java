/*
 * Request holder for an MTOP call with public fields and three string parameters, all null by
 * default.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.CNMilavanAppService.getLogisticsCompanyList";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public String cptype = null;

    public String srcfrom = null;

    public String version = null;

    /**
     * This is the only accessor. The other fields are read and written directly.
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

}
