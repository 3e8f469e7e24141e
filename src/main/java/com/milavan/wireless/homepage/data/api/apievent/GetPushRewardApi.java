package com.milavan.wireless.homepage.data.api.apievent;

import com.milavan.wireless.homepage.data.api.callback.IGetPushRewardCallback;

import unnamed.PushRewardModel;

/**
 * The push reward query as the push reward manager names it: PushRewardModel.
 */
public class GetPushRewardApi extends PushRewardModel {
    public void fetchPushReward(String activityCode, IGetPushRewardCallback callback) {
        requestPushReward(activityCode, callback);
    }
}
