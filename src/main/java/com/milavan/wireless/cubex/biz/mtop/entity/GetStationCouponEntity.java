package com.milavan.wireless.cubex.biz.mtop.entity;

/**
 * A station coupon card's claim parameters, read from the card's JSON.
 */
public class GetStationCouponEntity {
    public String channel;
    public String ruleCode;
    public String activityCode;
    public String schemeCode;
    public String rewardPoolCode;
    public String businessId;
    public String businessType;
    public String periodStart;
    public String periodValue;
    public String periodEnd;
}
