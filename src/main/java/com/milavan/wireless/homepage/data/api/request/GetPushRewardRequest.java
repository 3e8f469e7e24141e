package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Queries the reward rules of a push activity.
 * Mtop:mtop.milavan.push.reward.query
 */
public class GetPushRewardRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.push.reward.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    private String activityCode = null;
    private String options = null;

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
