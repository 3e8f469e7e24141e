package com.milavan.wireless.homepage.data.api.entity;

/**
 * A claimed push reward: the id of its reward record.
 */
public class SendPushRewardEntity {
    public String rewardRecordId;
}
