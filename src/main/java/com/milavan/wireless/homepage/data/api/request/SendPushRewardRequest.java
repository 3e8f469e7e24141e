package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Claims a push activity's reward under one of its rules.
 * Mtop:mtop.milavan.push.reward.send
 */
public class SendPushRewardRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.push.reward.send";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    private String activityCode = null;
    private String ruleCode = null;

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }
}
