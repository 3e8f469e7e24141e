package com.milavan.wireless.ads.view.float_view.red_package.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks to expand the red-package reward of an activity.
 * Mtop:mtop.cnactivitycenter.feedsactivity.expandreward.cn
 */
public class MtopCnactivitycenterFeedsactivityExpandrewardCnRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnactivitycenter.feedsactivity.expandreward.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    private String asac = null;
    private String activityId = null;
    private String playConfigCode = null;
    private long clientSource = 0;

    public String getAsac() {
        return asac;
    }

    public void setAsac(String asac) {
        this.asac = asac;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPlayConfigCode() {
        return playConfigCode;
    }

    public void setPlayConfigCode(String playConfigCode) {
        this.playConfigCode = playConfigCode;
    }

    public long getClientSource() {
        return clientSource;
    }

    public void setClientSource(long clientSource) {
        this.clientSource = clientSource;
    }
}
