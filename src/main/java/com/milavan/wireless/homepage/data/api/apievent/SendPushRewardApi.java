package com.milavan.wireless.homepage.data.api.apievent;

import com.milavan.wireless.homepage.data.api.callback.ISendPushRewardCallback;

import unnamed.PushRewardModel2;

/**
 * The push reward claim as the push reward manager names it: PushRewardModel2.
 */
public class SendPushRewardApi extends PushRewardModel2 {
    public void sendPushReward(String activityCode, String ruleCode, ISendPushRewardCallback callback) {
        requestPushReward(activityCode, ruleCode, callback);
    }
}
