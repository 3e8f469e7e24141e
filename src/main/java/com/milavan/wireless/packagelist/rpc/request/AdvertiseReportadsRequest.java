/*
 * Describes the MTOP call that reports an action on an advertisement, with reportId, actContent
 * and action as parameters, all null until set; the call needs a session but not ecode.
 */
package com.milavan.wireless.packagelist.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AdvertiseReportadsRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.nbmarketcenter.advertise.reportads";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public String reportId = null;
    public String actContent = null;
    public String action = null;

    public AdvertiseReportadsRequest() {
    }
}
