package com.milavan.wireless.ads.view.float_view.red_package.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks how far the red-package reward of an activity is expanded.
 * Mtop:mtop.cnactivitycenter.feedsactivity.queryexpandprogress.cn
 */
public class MtopCnactivitycenterFeedsactivityQueryexpandProgressCnRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnactivitycenter.feedsactivity.queryexpandprogress.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    private String activityId = null;
    private String playConfigCode = null;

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
}
