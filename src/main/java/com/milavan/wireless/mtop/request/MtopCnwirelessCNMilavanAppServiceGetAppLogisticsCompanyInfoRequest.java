/*
 * Request data for the logistics company info call: version 1.0, session required, no e-code, and
 * an optional version field that starts as null.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNMilavanAppServiceGetAppLogisticsCompanyInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.CNMilavanAppService.getAppLogisticsCompanyInfo";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public String version = null;
}
