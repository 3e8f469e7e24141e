package com.milavan.wireless.cubex.biz.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Claims a station coupon.
 * Mtop:mtop.milavan.station.coupon.get
 */
public class GetStationCouponRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.station.coupon.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    private String channel = null;
    private String ruleCode = null;
    private String activityCode = null;
    private String schemeCode = null;
    private String rewardPoolCode = null;
    private String businessId = null;
    private String businessType = null;
    private String asac = null;
    private String periodStart = null;
    private String periodValue = null;
    private String periodEnd = null;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setRewardPoolCode(String rewardPoolCode) {
        this.rewardPoolCode = rewardPoolCode;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setAsac(String asac) {
        this.asac = asac;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public void setPeriodValue(String periodValue) {
        this.periodValue = periodValue;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }
}
