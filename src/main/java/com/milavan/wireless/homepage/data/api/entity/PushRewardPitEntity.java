package com.milavan.wireless.homepage.data.api.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The reward offered for turning push notifications on, served as an ad of its pit: the texts
 * before and after the reward is taken, and its image.
 */
public class PushRewardPitEntity extends BaseAdsBean {
    public String beforeTitle;
    public String beforeDesc;
    public String title;
    public String desc;
    public String image;
    /**
     * The reward activity looked up and claimed for this ad; empty when the ad offers none.
     */
    public String activityCode;
    public String afterTitle;
    public String afterDesc;
    public String jumpURL;
}
