package com.milavan.wireless.ads.view.float_view.red_package.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reports that the logistic detail's feeds reward guide was shown, under the feeds session.
 * Mtop:mtop.cnactivitycenter.feedsactivity.ldguidereport.cn
 */
public class MtopCnactivitycenterFeedsactivityLdGuideReportCnRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnactivitycenter.feedsactivity.ldguidereport.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    private String sessionId = null;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
